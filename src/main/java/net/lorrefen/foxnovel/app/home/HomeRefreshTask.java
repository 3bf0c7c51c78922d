/*
 * Runnable that makes the home fragment's Epoxy visibility tracker drop its recorded states and
 * then check again.
 */
package net.lorrefen.foxnovel.app.home;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class HomeRefreshTask implements Runnable {

    public final HomeFragment fragment;

    public HomeRefreshTask(ConstraintLayout homepageLayout, HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Clearing first makes the next check treat items on screen as newly visible.
        fragment.getEpoxyVisibilityTracker().clearVisibilityStates();
        fragment.getEpoxyVisibilityTracker().requestVisibilityCheck();
    }
}
