/*
 * Carries a chapter unlock offer's prices, coins, gifts and lock state, along with a drawable,
 * canvas and anti-aliased paint for drawing it. createLayout wraps text with that shared paint, so
 * the size and color the paint holds at call time apply.
 */
package group.deny.app.reader

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import net.lorrefen.foxnovel.app.reader.drawable.ChapterUnlockDrawable
import typesetting.PageLayout

class UnlockItem(
  val unlockId: Int,
  ratio: Float,
  val discountText: String,
  val coins: Int,
  val bonusCoins: Int,
  val price: Int,
  val discountPercent: Int,
  val giftCoins: Int,
  val giftCount: Int,
  val autoUnlock: Boolean,
  val giftRadio: String,
  val isLocked: Boolean
) {
  var background: ChapterUnlockDrawable? = null
  val canvas = Canvas()
  val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

  /**
   * Width is the page width minus marginStart2 on both sides, e.g. 1080 minus 2×40 gives 1000;
   * text beyond ten lines is cut with an ellipsis.
   */
  fun createLayout(layout: PageLayout, text: String, isCenter: Boolean): StaticLayout {
    val content = text
    // 页面宽度减去左右两侧的内边距
    val layoutWidth = layout.pageWidth - layout.option.marginStart2 * 2
    val builder: StaticLayout.Builder = StaticLayout.Builder.obtain(
      content, 0, content.length, textPaint, layoutWidth.toInt()
    )
    val textLayout: StaticLayout = builder
      .setAlignment(if (isCenter) Layout.Alignment.ALIGN_CENTER else Layout.Alignment.ALIGN_NORMAL)
      .setLineSpacing(1f, 1.1f)
      .setMaxLines(10)
      .setEllipsize(TextUtils.TruncateAt.END)
      .build()

    return textLayout
  }
}
