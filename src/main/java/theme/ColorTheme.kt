/*
 * Supplies reader colours for two themes chosen by an integer type: 0 gives a light theme named
 * theme.1, and every other value gives a dark theme named night_theme. Text and shadow colours are
 * parsed from hex strings on each call. The placeholder background is a colour drawable kept in
 * cachedDrawable unless a fresh one is requested.
 */
package theme

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.core.graphics.toColorInt

import group.deny.reader.config.ReaderTheme

class ColorTheme(val type: Int) : ReaderTheme {
    override fun getThemeName(): String {
        return when (type) {
            0 -> "theme.1"
            else -> "night_theme"
        }
    }

    override fun isDarkMode(): Boolean {
        return when (type) {
            0 -> false
            else -> true
        }
    }

    override fun getTextColor(): Int {
        return when (type) {
            0 -> "#443600"
            else -> "#66ffffff"
        }.toColorInt()
    }

    override fun getShadowColor(): Int {
        return when (type) {
            // Shadows have alpha 0x80, about half opacity: black on the light theme and white on
            // the dark one.
            0 -> "#80000000"
            else -> "#80ffffff"
        }.toColorInt()
    }

    /**
     * Holds the drawable handed out when forceNew is false; since type never changes, it only ever
     * holds this instance's one colour.
     */
    var cachedDrawable: ColorDrawable? = null

    // A new drawable is created when forceNew is set, otherwise one is cached and reused.
    override fun getPlaceholderDrawable(context: Context, forceNew: Boolean): Drawable {
        return when (type) {
            0 -> {
                if (forceNew) {
                    ColorDrawable("#F1E8D7".toColorInt())
                } else {
                    if (cachedDrawable == null) {
                        cachedDrawable = ColorDrawable("#F1E8D7".toColorInt())
                    }
                    cachedDrawable!!
                }
            }

            else -> {
                if (forceNew) {
                    ColorDrawable("#FF212121".toColorInt())
                } else {
                    if (cachedDrawable == null) {
                        cachedDrawable = ColorDrawable("#FF212121".toColorInt())
                    }
                    cachedDrawable!!
                }
            }
        }
    }
}
