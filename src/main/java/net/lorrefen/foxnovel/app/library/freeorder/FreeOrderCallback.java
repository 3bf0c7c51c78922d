package net.lorrefen.foxnovel.app.library.freeorder;

/**
 * Clicks in FreeOrderLayout's "more" pop; only the unlocked-record click must be handled.
 */
public interface FreeOrderCallback {
    void onToUnlockedClick();

    default void onHistoryClick() {
    }

    default void onClearMarkClick() {
    }
}
