package net.lorrefen.foxnovel.app.rewards.mission;

import config.AdConfig;

/**
 * Told when the user taps the mission page's ad row (to watch it, or to load it again); the ad
 * item model passes it on to the view.
 */
public interface OnAdClickedListener {
    void onAdClicked(AdConfig ad);
}
