package group.deny.app.reader

import net.lorrefen.foxnovel.app.reader.TextFontType

/** The reader's text settings: line height, font, paragraph spacing and background theme. */
interface ReaderSettingCallback {
    fun setBrightness(brightness: Int)

    fun setTextFontType(textFont: TextFontType)

    fun setLineSpacing(spacing: Int)

    fun setBackground(themeId: String)
}
