package group.deny.reader.config

import android.content.Context
import android.graphics.drawable.Drawable

/** A reader colour theme, found by its name ("theme.1" ... "night_theme"). */
interface ReaderTheme {
    fun getThemeName(): String

    fun isDarkMode(): Boolean

    fun getTextColor(): Int

    fun getShadowColor(): Int

    fun getPlaceholderDrawable(context: Context, forceNew: Boolean): Drawable

    /** Whether the theme sets a text colour (0 is none), and that colour, as the book cover page reads them. */
    fun hasTextColor(): Boolean = getTextColor() != 0

    fun textColor(): Int = getTextColor()

    fun isNight(): Boolean = isDarkMode()

    fun isNightMode(): Boolean = isDarkMode()

    fun themeName(): String = getThemeName()

    fun themeId(): String = getThemeName()
    /** The catalogue's text colours in night mode, for the current chapter and for chapters already read. */
    fun nightTextColor(): Int = getTextColor()

    fun nightReadTextColor(): Int = getTextColor()
    fun isDay(): Boolean = !isDarkMode()

    /** The text colour, faded, for the reader's secondary texts. */
    fun secondaryTextColor(): Int = (getTextColor() and 0x00FFFFFF) or (0x99 shl 24)
}
