package decoration

import android.text.style.ClickableSpan

/**
 * A clickable span that knows the range of the text it covers.
 */
abstract class DecorationSpan(val start: Int, val end: Int) : ClickableSpan()
