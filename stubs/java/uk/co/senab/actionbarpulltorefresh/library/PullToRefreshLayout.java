/*
 * A stand-in for ActionBar-PullToRefresh's PullToRefreshLayout (uk.co.senab.actionbarpulltorefresh),
 * not the real library: the registry does not serve it. A FrameLayout that watches touches: a
 * downward pull of a third of its height (at least 48dp) starts a refresh and calls the listener,
 * as the real layout does; setRefreshComplete ends it. No header bar or animation is drawn.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {

    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY = -1;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return onPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onPull(event);
        return true;
    }

    /** Returns true once the move is a pull, so the children stop getting it. */
    private boolean onPull(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float pulled = event.getY() - downY;
                float needed = Math.max(getHeight() / 3f, 48 * getResources().getDisplayMetrics().density);
                if (downY >= 0 && pulled >= needed && !refreshing) {
                    downY = -1;
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefreshStarted(this);
                    }
                }
                return pulled > 0 && downY < 0;
            default:
                downY = -1;
                return false;
        }
    }
}
