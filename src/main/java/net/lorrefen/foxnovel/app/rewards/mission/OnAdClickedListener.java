package net.lorrefen.foxnovel.app.rewards.mission;

/**
 * Declares no methods; the ad item model only compares instances for null and passes them to the
 * view.
 */
public interface OnAdClickedListener {
}
