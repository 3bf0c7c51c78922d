/*
 * Supplies the fixed colours of the reader's light "theme.5": its text colour, a half-transparent
 * black shadow, and a pale page colour used as the placeholder.
 */
package themes

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.toColorInt
import group.deny.reader.config.ReaderTheme

/** The reader's "theme.5": dark blue-grey text on a pale blue page. */
class FifthTheme : ReaderTheme {
    override fun getThemeName(): String = "theme.5"

    override fun isDarkMode(): Boolean = false

    override fun getTextColor(): Int = "#2B3440".toColorInt()

    override fun getShadowColor(): Int = "#80000000".toColorInt()

    /**
     * Returns a new ColorDrawable on every call; context and forceNew are not used.
     */
    override fun getPlaceholderDrawable(context: Context, forceNew: Boolean): Drawable = ColorDrawable("#D6E4F0".toColorInt())
}
