package com.ixnotia.android.cricitch.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class SquareImageView extends SimpleDraweeView
{
    public SquareImageView(Context context) {
        super(context);
    }

    /**
     * Create a ImageView from a .xml
     * @param context               the context of the current activity
     * @param attrs                 the xml attributes
     */
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Create a ImageView from a .xml or a style
     *
     * @param context               the context of the current activity
     * @param attrs                 the xml attributes
     * @param defStyle              the style that will be applied to the attributes
     */
    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The height spec from the parent is ignored after measuring. For example, a measured width of
     * 300 px gives a 300 x 300 view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // force the view's height to be same as its width
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
