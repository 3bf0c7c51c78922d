/*
 * Supplies a fixed light reader theme whose name, colours and page placeholder are constants. kind
 * is stored, but none of the methods read it.
 */
package product

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.toColorInt
import group.deny.reader.config.ReaderTheme

/** The reader's "theme.3" (kind 0): dark brown text on a parchment page. */
class ProductViewModel(val kind: Int) : ReaderTheme {
    override fun getThemeName(): String = "theme.3"

    override fun isDarkMode(): Boolean = false

    override fun getTextColor(): Int = "#3B2E1E".toColorInt()

    override fun getShadowColor(): Int = "#80000000".toColorInt()

    /**
     * forceNew is ignored, since every call returns a new drawable anyway.
     */
    override fun getPlaceholderDrawable(context: Context, forceNew: Boolean): Drawable = ColorDrawable("#E8D9B5".toColorInt())
}
