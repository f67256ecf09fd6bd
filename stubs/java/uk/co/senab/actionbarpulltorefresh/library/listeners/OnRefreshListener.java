/*
 * A stand-in for ActionBar-PullToRefresh's OnRefreshListener (uk.co.senab.actionbarpulltorefresh),
 * not the real library: the registry does not serve it.
 */
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {

    /** Called when the person has pulled the layout far enough to start a refresh. */
    void onRefreshStarted(View view);
}
