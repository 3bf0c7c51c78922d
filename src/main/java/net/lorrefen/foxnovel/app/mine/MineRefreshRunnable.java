/*
 * Runnable tied to one fragment. Each time it runs, it fetches that fragment's visibility tracker
 * and calls b() on it, then d(true), always in that order.
 */
package net.lorrefen.foxnovel.app.mine;

import net.lorrefen.foxnovel.widgets.ScrollChildSwipeRefreshLayout;

public final class MineRefreshRunnable implements Runnable {
    public final MineFragmentNew fragment;

    public MineRefreshRunnable(ScrollChildSwipeRefreshLayout layout, MineFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The field is copied to a local once, and the tracker getter is called afresh for each of
        // the two calls.
        MineFragmentNew fragment = this.fragment;
        fragment.getEpoxyVisibilityTracker().b();
        fragment.getEpoxyVisibilityTracker().d(true);
    }
}
