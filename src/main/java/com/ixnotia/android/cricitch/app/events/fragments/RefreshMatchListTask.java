/*
 * A runnable that calls refreshList on its fragment; it is posted through the fragment's handler.
 */
package com.ixnotia.android.cricitch.app.events.fragments;

class RefreshMatchListTask implements Runnable {
    final CIEventMatchListFragment fragment;

    RefreshMatchListTask(CIEventMatchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshList();
    }
}
