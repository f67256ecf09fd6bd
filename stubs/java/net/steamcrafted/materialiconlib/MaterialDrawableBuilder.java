/*
 * A stand-in for MaterialDrawableBuilder of the Material icon library (net.steamcrafted:materialiconlib),
 * not the real library, which the registry does not serve: each icon is drawn as one plain solid shape.
 */
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

public class MaterialDrawableBuilder {

    public enum IconValue { ACCOUNT_CIRCLE, CLOSE }

    private final Context context;
    private IconValue icon = IconValue.ACCOUNT_CIRCLE;
    private int color;
    private int sizePx = -1;

    private MaterialDrawableBuilder(Context context) {
        this.context = context;
    }

    public static MaterialDrawableBuilder with(Context context) {
        return new MaterialDrawableBuilder(context);
    }

    public MaterialDrawableBuilder setIcon(IconValue icon) {
        this.icon = icon;
        return this;
    }

    public MaterialDrawableBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    /** The 24dp size of an action bar icon. */
    public MaterialDrawableBuilder setToActionbarSize() {
        sizePx = Math.round(24 * context.getResources().getDisplayMetrics().density);
        return this;
    }

    public Drawable build() {
        ShapeDrawable drawable = new ShapeDrawable(icon == IconValue.CLOSE ? new RectShape() : new OvalShape());
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(sizePx);
        drawable.setIntrinsicHeight(sizePx);
        return drawable;
    }
}
