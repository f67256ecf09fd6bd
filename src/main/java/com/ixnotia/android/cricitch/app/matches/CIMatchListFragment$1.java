package com.ixnotia.android.cricitch.app.matches;

/**
 * Runnable posted to the fragment's handler that refreshes the list on the handler's thread.
 */
class CIMatchListFragment$1 implements Runnable {
    final CIMatchListFragment fragment;

    CIMatchListFragment$1(CIMatchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Safe to run before onCreate because refreshList checks the adapter for null.
        fragment.refreshList();
    }
}
