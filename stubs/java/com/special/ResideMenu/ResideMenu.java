/*
 * A stand-in for the ResideMenu library (com.special.ResideMenu, "residemenu" 1.x), not the real
 * library, which the registry does not serve. It holds only the members CIMainLandingActivity
 * calls and does their work with plain views: attachToActivity moves the activity's content into
 * this layout, and the menu is a panel of items on the left, over the content, that openMenu shows
 * (the content shrinks by the scale value beside it) and closeMenu hides. There is no swipe and no
 * shadow.
 */
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private final LinearLayout leftMenu;
    private View content;
    private OnMenuListener menuListener;
    private float scaleValue = 0.5f;

    public ResideMenu(Context context) {
        super(context);
        leftMenu = new LinearLayout(context);
        leftMenu.setOrientation(LinearLayout.VERTICAL);
        leftMenu.setClickable(true);
        leftMenu.setVisibility(GONE);
    }

    /** Puts the activity's content inside this layout, under the (closed) menu panel. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeViewAt(0);
        addView(content);
        addView(leftMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        decor.addView(this, 0);
    }

    /** The menu panel's background. */
    public void setBackground(int resId) {
        // Only the panel gets it; the real library shows the image behind the whole screen.
        leftMenu.setBackgroundResource(resId);
    }

    public void setMenuListener(OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void setShadowVisible(boolean isVisible) {
    }

    /** Items go into the left panel, in the order added (this stand-in has no right menu). */
    public void addMenuItem(ResideMenuItem menuItem, int direction) {
        leftMenu.addView(menuItem);
    }

    public void setSwipeDirectionDisable(int direction) {
    }

    public void clearIgnoredViewList() {
    }

    private boolean isOpened() {
        return leftMenu.getVisibility() == VISIBLE;
    }

    public void openMenu(int direction) {
        // The direction is ignored: the left panel opens even for DIRECTION_RIGHT, which the real
        // library opens on the right.
        content.setPivotX(content.getWidth());
        content.setPivotY(content.getHeight() / 2f);
        content.setScaleX(scaleValue);
        content.setScaleY(scaleValue);
        leftMenu.setVisibility(VISIBLE);
        if (menuListener != null) menuListener.openMenu();
    }

    public void closeMenu() {
        content.setScaleX(1f);
        content.setScaleY(1f);
        leftMenu.setVisibility(GONE);
        if (menuListener != null) menuListener.closeMenu();
    }

    /** While the menu is open, a touch on the content beside the panel closes it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isOpened() && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() > leftMenu.getRight()) {
            closeMenu();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }
}
