package decoration

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A link span drawn without underline in normalHLTextColor, and in normalTextColor while pressed
 * (link.LinkTouchHandler sets pressed).
 */
abstract class ColorClickableSpan(val normalTextColor: Int, val normalHLTextColor: Int) : ClickableSpan() {
    var pressed = false

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (pressed) normalTextColor else normalHLTextColor
        ds.isUnderlineText = false
    }

    /** The highlight flag as TextLayoutHolder names it: the pressed state. */
    var active: Boolean
        get() = pressed
        set(value) { pressed = value }
}
