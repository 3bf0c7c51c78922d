/*
 * Callbacks that a reader settings view sends to its owner. ReaderSeekBarListener calls
 * onProgressChanged with the seek bar's 0-based progress, and only for changes the user made.
 */
package net.lorrefen.foxnovel.app.reader;

public interface ReaderSettingListener {

    public abstract void onProgressChanged(int progress);

    public abstract void onReset();

    public abstract void onFontChanged();

    public abstract void onMenuHidden();

    public abstract void onMenuShown();

    public abstract void onNightModeChanged(boolean nightMode);

    public abstract void onPageTurn();

    public abstract void onSettingsClosed();

    public abstract void onThemeChanged();
}
