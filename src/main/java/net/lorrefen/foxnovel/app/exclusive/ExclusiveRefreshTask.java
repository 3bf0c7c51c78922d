/*
 * Runnable that clears the fragment's Epoxy visibility tracker states and then requests a new
 * visibility check, so the check starts with no stored states; clearing must come before the
 * request.
 */
package net.lorrefen.foxnovel.app.exclusive;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ExclusiveRefreshTask implements Runnable {

    public final ExclusiveFragment fragment;

    public ExclusiveRefreshTask(final ConstraintLayout listTop, final ExclusiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // noinspection ConstantConditions
        fragment.getEpoxyVisibilityTracker().clearVisibilityStates();
        // noinspection ConstantConditions
        fragment.getEpoxyVisibilityTracker().requestVisibilityCheck();
    }
}
