/*
 * Receives reader commands from settings controls: appearance values such as brightness, font,
 * spacing, background, text size, margin and animation. It also receives actions such as bookmark,
 * catalog, mode and book detail.
 */
package net.lorrefen.foxnovel.app.reader;

public interface ReaderSettingsSink {

    void setBrightness(int brightness);

    void setTextFontType(TextFontType type);

    void setLineSpacing(int lineSpacing);

    void setBackground(String type);

    void setTextSize(int textSize, boolean refresh);

    void setMargin(int margin);

    void setAutoUnlock(boolean autoUnlock);

    void setLibrary();

    void setBookMark();

    void onActionMore();

    void onCatalogClick();

    void setMode();

    void showBookDetail();

    void setAnimation(int animation);
}
