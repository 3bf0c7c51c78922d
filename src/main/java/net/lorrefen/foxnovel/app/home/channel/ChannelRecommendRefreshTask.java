/*
 * A Runnable that resets the fragment's Epoxy visibility tracking so that the visibility of every
 * item on screen is reported again. It does nothing once the fragment is detached or hidden.
 */
package net.lorrefen.foxnovel.app.home.channel;

import com.airbnb.epoxy.EpoxyVisibilityTracker;

import kotlin.Lazy;

public final class ChannelRecommendRefreshTask implements Runnable {
    public final ChannelRecommendFragment fragment;

    public ChannelRecommendRefreshTask(ChannelRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ChannelRecommendFragment fragment = this.fragment;
        // Only runs while the fragment is still attached and shown
        if (!fragment.isDetached() && fragment.isVisible()) {
            Lazy visibilityTracker = fragment.visibilityTracker;
            ((EpoxyVisibilityTracker) visibilityTracker.getValue()).clearVisibilityStates();
            ((EpoxyVisibilityTracker) visibilityTracker.getValue()).requestVisibilityCheck();
            fragment.getController().removeModelBuildListener(null);
        }
    }
}
