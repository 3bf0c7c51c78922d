package group.deny.app.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Text with links written as [label](address): prepare() finds them, build() gives the text with
 * each label shown and clickable, reporting its address to the listener.
 */
class ClickableLinkText(private val text: String) {
  var listener: LinkClickListener? = null

  private val tokens = ArrayList<Pair<IntRange, Token>>()

  /** Finds the links; the label is kept as the token's prefix and the address as its value. */
  fun prepare() {
    tokens.clear()
    LINK.findAll(text).forEach {
      tokens.add(it.range to Token(0, it.groupValues[1], it.groupValues[2]))
    }
  }

  /** The text with each link replaced by its clickable label; [position] is passed to the listener. */
  fun build(context: Context, position: Int): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    var last = 0
    tokens.forEach { (range, token) ->
      builder.append(text, last, range.first)
      val start = builder.length
      builder.append(token.prefix)
      builder.setSpan(LinkClickSpan(this, token, position, start, builder.length), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      last = range.last + 1
    }
    builder.append(text, last, text.length)
    return builder
  }

  companion object {
    private val LINK = Regex("""\[([^\]]+)]\(([^)\s]+)\)""")
  }
}
