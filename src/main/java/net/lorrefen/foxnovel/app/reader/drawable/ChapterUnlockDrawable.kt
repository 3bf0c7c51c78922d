/*
 * Paints a chapter-unlock panel onto a reader page. It draws nothing but its own canvas calls and
 * the icons it owns. When the user is not logged in, draw paints only a sign-in button. Otherwise
 * it fills a themed strip at the bottom of the bounds with the balance row, the price hint and an
 * optional discount badge. It then paints one of three action areas near the top: a get-coins
 * button, a book-unlock button, or an auto-unlock toggle with chapter and bulk buttons. One
 * TextPaint is shared and mutated by every step, and the hit rectangles are refilled on each draw.
 */
package net.lorrefen.foxnovel.app.reader.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.toRectF
import typesetting.PageLayout
import net.lorrefen.foxnovel.R
import util.dp
import util.sp

/**
 * Constructor values are read only inside draw. price is compared with coinCost to decide whether
 * the discount badge shows, and with the summed balances to choose the get-coins path. unlockType
 * 4 selects the book wording and the book button. A giftRadio of exactly "0" hides the gift tag.
 * hideVipDesc skips the VIP line in both unlock branches.
 */
class ChapterUnlockDrawable(
    val context: Context,
    val layout: PageLayout,
    private val discountText: String,
    private val coinCost: Int,
    private val gemCount: Int,
    private val price: Int,
    private val unlockType: Int,
    private val coinCount: Int,
    private val voucherCount: Int,
    private val loggedIn: Boolean,
    private val giftRadio: String,
    private val hideVipDesc: Boolean,
) : Drawable() {

    /**
     * Chooses the checked or unchecked icon in the auto-unlock toggle. Changing it does not
     * invalidate, so the new state appears only on the next draw.
     */
    var autoUnlockChecked = true

    /**
     * Each icon is built by its provider on first access and then reused. An icon whose branch is
     * never drawn is never created.
     */
    private val autoChecked: Drawable by lazy(AutoCheckedDrawableProvider(this))
    private val autoUnChecked: Drawable by lazy(AutoUnCheckedDrawableProvider(this))
    private val balanceDrawable: Drawable by lazy(BalanceDrawableProvider(this))
    private val coinDrawable: Drawable by lazy(CoinDrawableProvider(this))
    private val voucherDrawable: Drawable by lazy(VoucherDrawableProvider(this))
    private val gemsDrawable: Drawable by lazy(GemsDrawableProvider(this))
    private val vipDrawable: Drawable by lazy(VipDrawableProvider(this))
    private val upPercentDrawable: Drawable by lazy(UpPercentDrawableProvider(this))

    /**
     * Converted from dp once, at construction, and truncated to whole pixels. For example, 22dp at
     * density 2.75 is 60.5, stored as 60.
     */
    private val badgeHeight = 22f.dp.toInt()
    private val autoUnlockIconSize = 12f.dp.toInt()
    private val horizontalPadding = 44f.dp.toInt()
    private val verticalSpacing = 12f.dp.toInt()
    private val buttonHeight = 48f.dp.toInt()

    /**
     * These rectangles are overwritten only when draw reaches their branch. A branch not taken
     * leaves the values from an earlier draw in place.
     */
    private val badgeRect = RectF()

    private val autoUnlockRect = RectF()
    /**
     * Covers the toggle icon plus its label, grown by 5dp on every side.
     */
    private val autoUnlockBounds = RectF()

    private val unlockChapterRect = RectF()
    private val unlockBulkRect = RectF()

    private val balanceRect = RectF()

    private val getCoinsRect = RectF()

    private val unlockBookRect = RectF()
    private val coinButtonRect = RectF()
    private val vipRect = RectF()

    /**
     * Shared by every element in draw. Each step sets the color, size, align, style, flags or
     * shader it needs, because the paint keeps whatever the previous step, or the previous draw,
     * left on it.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * At 255 draw uses no offscreen layer. Below 255 the whole panel is drawn into one alpha
     * layer.
     */
    private var panelAlpha = 255

    /**
     * Returns a baseline that centers the current font's ascent-to-descent box inside a band
     * starting at top. For example, with ascent -11, descent 3 and a height of 48, the content
     * height is 14 and the result is top + 17 + 11 = top + 28. It reads textPaint's metrics, so
     * the text size must be set before calling it.
     */
    private fun getTextBaseline(top: Float, height: Int): Float {
        val metrics = textPaint.fontMetrics
        val contentHeight = metrics.descent + kotlin.math.abs(metrics.ascent)
        return top + (height - contentHeight) / 2f + kotlin.math.abs(metrics.ascent)
    }

    /**
     * Wraps text to width pixels, centered, with a 1.1 line-spacing multiplier, at most 10 lines
     * and an end ellipsis. It captures textPaint's size and color at the time of the call.
     */
    private fun buildStaticLayout(
        width: Int,
        text: String,
    ): StaticLayout {
        return StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(1f, 1.1f)
            .setMaxLines(10)
            .setEllipsize(TextUtils.TruncateAt.END)
            .build()!!
    }

    override fun draw(canvas: Canvas) {
        // The -1 marks that no layer was saved, so the final restore is skipped.
        val alphaSaveCount = if (panelAlpha < 255) canvas.saveLayerAlpha(null, panelAlpha) else -1
        val state = layout
        val width = state.pageWidth
        textPaint.style = Paint.Style.FILL
        // Top edge of the sign-in button, 20dp below the drawable's top.
        val basicHeight = getBounds().top.toFloat() + 20f.dp
        // Logged out: a single full-width pill button inset by horizontalPadding on both sides.
        // Nothing else is drawn.
        if (!loggedIn) {
            textPaint.color = Color.parseColor("#FFF55757")
            coinButtonRect.set(horizontalPadding.toFloat(), basicHeight, (width - horizontalPadding).toFloat(), basicHeight + buttonHeight)
            canvas.drawRoundRect(
                coinButtonRect,
                (buttonHeight / 2).toFloat(),
                (buttonHeight / 2).toFloat(),
                textPaint,
            )
            textPaint.color = Color.parseColor("#FFFFFFFF")
            textPaint.textSize = 14f.sp
            textPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(
                context.getString(R.string.text_sign_in),
                width / 2f,
                getTextBaseline(basicHeight, buttonHeight),
                textPaint,
            )
        } else {
            // Chooses the background color of the bottom strip by theme name. Unnamed themes fall
            // back on dark mode.
            val option = state.option

            textPaint.color = if (option.theme.getThemeName() == "theme.1") {
                Color.parseColor("#FFEBE1CA")
            } else if (option.theme.getThemeName() == "theme.2") {
                Color.parseColor("#FFEBCD8B")
            } else if (option.theme.getThemeName() == "theme.3") {
                Color.parseColor("#FFECC6D6")
            } else if (option.theme.getThemeName() == "theme.4") {
                Color.parseColor("#FFF6F6F6")
            } else if (option.theme.getThemeName() == "theme.5") {
                Color.parseColor("#FFA5CFA6")
            } else {
                if (option.theme.isDarkMode()) {
                    Color.parseColor("#FF292623")
                } else {
                    Color.parseColor("#FFF6F6F6")
                }
            }
            val bounds = bounds
            val rectF = bounds.toRectF()
            // The strip is the bottom 83dp of the bounds. The balance row and the price hint are
            // both placed relative to its edges.
            canvas.drawRect(rectF.left, rectF.bottom - 83f.dp.toInt(), rectF.right, rectF.bottom, textPaint)

            // Balance row: icons placed at fixed fractions of the width
            val balanceStartX = 32 * state.pageWidth / 375
            // A 16dp square icon whose bottom sits 14dp above the bounds' bottom. Its top and
            // bottom are reused for the coin, voucher and gem icons.
            balanceRect.set(
                rectF.left + balanceStartX.toInt(),
                rectF.bottom - 14f.dp.toInt() - 16f.dp.toInt(),
                rectF.left + balanceStartX.toInt() + 16f.dp.toInt(),
                rectF.bottom - 14f.dp.toInt(),
            )
            balanceDrawable.setBounds(
                balanceRect.left.toInt(),
                balanceRect.top.toInt(),
                balanceRect.right.toInt(),
                balanceRect.bottom.toInt(),
            )
            balanceDrawable.draw(canvas)

            textPaint.color = Color.parseColor("#FF676767")
            textPaint.textSize = 12f.sp
            textPaint.textAlign = Paint.Align.LEFT
            textPaint.isStrikeThruText = false
            // Assigning flags replaces the whole set, which clears the underline flag that the VIP
            // line may have left on the paint during an earlier draw.
            textPaint.flags = Paint.ANTI_ALIAS_FLAG
            // One baseline centered in the bottom 45dp band, shared by the label and the three
            // counts so they line up.
            val balanceLabelBaseline = getTextBaseline(
                rectF.bottom - 45f.dp.toInt(),
                45f.dp.toInt(),
            )
            canvas.drawText(
                context.getString(R.string.subscribe_balance_label),
                balanceDrawable.bounds.right.toFloat() + 5f.dp,
                balanceLabelBaseline,
                textPaint,
            )

            // The coin, voucher and gem icons start at 115, 200 and 290 parts of a 375-part width.
            // For example, a pageWidth of 750 puts them at 230, 400 and 580. Each count is drawn
            // 20dp from its icon's left edge, which is 4dp past the 16dp icon.
            val coinStartX = (115 * state.pageWidth / 375).toInt()
            coinDrawable.setBounds(
                coinStartX,
                balanceDrawable.bounds.top,
                coinStartX + 16f.dp.toInt(),
                balanceDrawable.bounds.bottom,
            )
            coinDrawable.draw(canvas)
            canvas.drawText(
                coinCount.toString(),
                coinStartX + 20f.dp.toInt().toFloat(),
                balanceLabelBaseline,
                textPaint,
            )

            val voucherStartX = (200 * state.pageWidth / 375).toInt()
            voucherDrawable.setBounds(
                voucherStartX,
                balanceDrawable.bounds.top,
                voucherStartX + 16f.dp.toInt(),
                balanceDrawable.bounds.bottom,
            )
            voucherDrawable.draw(canvas)
            canvas.drawText(
                voucherCount.toString(),
                voucherStartX + 20f.dp.toInt().toFloat(),
                balanceLabelBaseline,
                textPaint,
            )

            val gemStartX = (290 * state.pageWidth / 375).toInt()
            gemsDrawable.setBounds(
                gemStartX,
                balanceDrawable.bounds.top,
                gemStartX + 16f.dp.toInt(),
                balanceDrawable.bounds.bottom,
            )
            gemsDrawable.draw(canvas)
            canvas.drawText(
                gemCount.toString(),
                gemStartX + 20f.dp.toInt().toFloat(),
                balanceLabelBaseline,
                textPaint,
            )

            textPaint.textSize = 12f.sp
            textPaint.color = Color.parseColor("#FF676767")
            textPaint.textAlign = Paint.Align.CENTER
            // The price hint sits in a 17dp band starting 28dp below the strip's top.
            var currentHeight =
                rectF.bottom - 83f.dp.toInt() + 28f.dp.toInt()
            // unlockType 4 formats a whole-book price. Every other value formats a chapter price.
            val priceResId =
                if (unlockType == 4) {
                    R.string.subscribe_book_price_hint
                } else {
                    R.string.subscribe_chapter_price_hint
                }
            canvas.drawText(
                context.getString(priceResId, price.toString()),
                width / 2f,
                getTextBaseline(currentHeight, 17f.dp.toInt()),
                textPaint,
            )

            // The badge appears whenever price differs from coinCost. coinCost is then shown,
            // struck through, right-aligned 8dp left of center, and the badge starts at the
            // center.
            val discountOff = price != coinCost
            if (discountOff) {
                currentHeight = rectF.bottom - 83f.dp.toInt() + 6f.dp.toInt()
                val textColor = Color.parseColor("#FFFFFFFF")
                textPaint.color = textColor
                textPaint.textSize = 10f.sp
                textPaint.textAlign = Paint.Align.LEFT
                // This local shadows the constructor's discountText and holds the formatted badge
                // label.
                val discountText = context.getString(R.string.reader_subscribe_off, discountText)
                val discountTextWidth = textPaint.measureText(discountText)
                // The badge is the text width plus 7dp of padding on each side. With text
                // measuring 60px at density 2, the badge is 60 + 14 + 14 = 88px wide.
                val badgeWidth = discountTextWidth + 7f.dp.toInt() + 7f.dp.toInt()
                badgeRect.set(
                    width / 2f,
                    currentHeight,
                    width / 2f + badgeWidth,
                    currentHeight + badgeHeight,
                )

                // The gradient shader fills the pill only. It is cleared before the label so that
                // the text is drawn in the solid white already set.
                textPaint.shader =
                    LinearGradient(
                        badgeRect.left,
                        badgeRect.top,
                        badgeRect.right,
                        badgeRect.bottom,
                        Color.parseColor("#FFF55F57"),
                        Color.parseColor("#FFFFA457"),
                        Shader.TileMode.MIRROR,
                    )
                canvas.drawRoundRect(
                    badgeRect,
                    (badgeHeight / 2).toFloat(),
                    (badgeHeight / 2).toFloat(),
                    textPaint,
                )
                textPaint.shader = null
                canvas.drawText(
                    discountText,
                    badgeRect.left + 7f.dp.toInt(),
                    getTextBaseline(currentHeight, badgeHeight),
                    textPaint,
                )

                textPaint.color = Color.parseColor("#FFB4B4B4")
                textPaint.textSize = 12f.sp
                textPaint.isStrikeThruText = true
                textPaint.textAlign = Paint.Align.RIGHT
                // This y value is used directly as a baseline rather than centered, landing 16dp
                // below the badge's top.
                canvas.drawText(
                    context.getString(R.string.my_unlocked_record_cost_coin, coinCost),
                    width / 2f - 8f.dp,
                    currentHeight + 16f.dp,
                    textPaint,
                )
                // Cleared so that no later text is struck through, in this draw or the next.
                textPaint.isStrikeThruText = false
            }

            // The action area is measured from the top of the bounds, independent of the bottom
            // strip.
            currentHeight = getBounds().top.toFloat() + 20f.dp + 60f.dp
            // Not enough balance: show the get-coins button
            if ((coinCount + gemCount + voucherCount) < price) {
                textPaint.color = Color.parseColor("#FFF55757")
                getCoinsRect.set(
                    horizontalPadding.toFloat(),
                    currentHeight,
                    (width - horizontalPadding).toFloat(),
                    currentHeight + buttonHeight,
                )
                canvas.drawRoundRect(
                    getCoinsRect,
                    (buttonHeight / 2).toFloat(),
                    (buttonHeight / 2).toFloat(),
                    textPaint,
                )
                textPaint.color = Color.parseColor("#FFFFFFFF")
                textPaint.textSize = 14f.sp
                textPaint.textAlign = Paint.Align.CENTER
                // With a gift ratio, the label is centered 32dp left of the page center. A 64x21dp
                // tag starts 40dp right of that point. For example, at width 1080 and density 3
                // the label centers at 444 and the tag spans 564 to 756.
                if (giftRadio != "0") {
                    canvas.drawText(
                        context.getString(R.string.reader_subscribe_get_coins),
                        (width - 64f.dp.toInt()) / 2f,
                        getTextBaseline(currentHeight, buttonHeight),
                        textPaint,
                    )
                    upPercentDrawable.setBounds(
                        ((width - 64f.dp.toInt()) / 2f + 40f.dp.toInt()).toInt(),
                        (currentHeight + 14f.dp.toInt()).toInt(),
                        ((width - 64f.dp.toInt()) / 2f + 40f.dp.toInt() + 64f.dp.toInt()).toInt(),
                        (currentHeight + 14f.dp.toInt() + 21f.dp.toInt()).toInt(),
                    )
                    upPercentDrawable.draw(canvas)

                    // The gift text is laid out 65dp wide and centered vertically in the 21dp tag.
                    // save and restore undo the translate, so later drawing is unaffected.
                    textPaint.color = ContextCompat.getColor(context, R.color.color_F55757)
                    textPaint.textSize = 10f.sp
                    textPaint.textAlign = Paint.Align.LEFT
                    canvas.save()
                    val bodyText = context.getString(R.string.subscribe_earn_free_gift_radio, giftRadio)
                    val desc = buildStaticLayout(65f.dp.toInt(), bodyText)
                    canvas.translate(
                        (width - 64f.dp.toInt()) / 2f + 42f.dp.toInt(),
                        currentHeight + 14f.dp.toInt() + (21f.dp.toInt() - desc.height) / 2,
                    )
                    desc.draw(canvas)
                    canvas.restore()
                } else {
                    canvas.drawText(
                        context.getString(R.string.reader_subscribe_get_coins),
                        width / 2f,
                        getTextBaseline(currentHeight, buttonHeight),
                        textPaint,
                    )
                }
            } else {
                // The book path draws a single filled unlock-book button, with no toggle and no
                // bulk button.
                if (unlockType == 4) {
                    textPaint.color = Color.parseColor("#FFF55757")
                    unlockBookRect.set(
                        horizontalPadding.toFloat(),
                        currentHeight,
                        (width - horizontalPadding).toFloat(),
                        currentHeight + buttonHeight,
                    )
                    canvas.drawRoundRect(
                        unlockBookRect,
                        (buttonHeight / 2).toFloat(),
                        (buttonHeight / 2).toFloat(),
                        textPaint,
                    )
                    textPaint.color = Color.parseColor("#FFFFFFFF")
                    textPaint.textSize = 14f.sp
                    textPaint.textAlign = Paint.Align.CENTER
                    canvas.drawText(
                        context.getString(R.string.reader_subscribe_unlock_book),
                        width / 2f,
                        getTextBaseline(currentHeight, buttonHeight),
                        textPaint,
                    )
                    // A do-while(false) with a labeled break gives an early exit, so hideVipDesc
                    // skips only the VIP line.
                    next@ do {
                        if (hideVipDesc) {
                            break@next
                        }
                        // The VIP row's bottom edge is 30dp plus verticalSpacing below the
                        // button's bottom.
                        currentHeight += buttonHeight +
                            30f.dp.toInt() +
                            verticalSpacing

                        // vipRect runs from the icon's left edge to 50dp short of the right bound.
                        // The icon itself is a 20dp square ending at currentHeight.
                        val vipLeft = (getBounds().left + horizontalPadding + 25f.dp.toInt()).toFloat()
                        vipRect.set(
                            vipLeft,
                            currentHeight - 20f.dp.toInt(),
                            (getBounds().right - 50f.dp.toInt()).toFloat(),
                            currentHeight,
                        )
                        vipDrawable.setBounds(
                            getBounds().left + horizontalPadding + 25f.dp.toInt(),
                            (currentHeight - 20f.dp.toInt()).toInt(),
                            getBounds().left + horizontalPadding + 25f.dp.toInt() + 20f.dp.toInt(),
                            currentHeight.toInt(),
                        )
                        vipDrawable.draw(canvas)
                        // In dark mode the theme's text color is used. Otherwise a fixed color
                        // resource is used.
                        textPaint.color = if (option.theme.isDarkMode()) {
                            option.theme.getTextColor()
                        } else {
                            ContextCompat.getColor(context, R.color.color_C28E3A)
                        }
                        textPaint.textSize = 12f.sp
                        // Setting flags replaces every flag, so anti-aliasing is also off for this
                        // text until the paint's flags are assigned again.
                        textPaint.flags = Paint.UNDERLINE_TEXT_FLAG
                        textPaint.textAlign = Paint.Align.LEFT
                        canvas.save()
                        // The description is wrapped to the width left after both paddings and
                        // 120dp. It is translated so its last line ends 4dp above the row's
                        // bottom.
                        val desc =
                            buildStaticLayout((width - horizontalPadding * 2 - 120f.dp.toInt()).toInt(), context.getString(R.string.reader_join_vip_desc))
                        canvas.translate(
                            (horizontalPadding + 120f.dp.toInt()).toFloat(),
                            currentHeight - 4f.dp.toInt() - desc.height,
                        )
                        desc.draw(canvas)
                        canvas.restore()
                    } while (false)
                } else {
                    // The chapter path draws the auto-unlock toggle, then the chapter button, then
                    // the outlined bulk button.
                    textPaint.color = option.theme.getTextColor()
                    textPaint.textSize = 12f.sp
                    textPaint.textAlign = Paint.Align.LEFT
                    textPaint.flags = Paint.ANTI_ALIAS_FLAG
                    val tip = context.getString(R.string.reader_setting_auto_unlock)
                    val tipWidth = textPaint.measureText(tip)
                    // Centers the icon and label using an 18dp allowance for the icon and gap. For
                    // example, width 1080, density 3 and a tipWidth of 200 give (1080 - 54 - 200)
                    // / 2 = 413.
                    val autoCheckedLeft = (width - 18f.dp.toInt() - tipWidth) / 2
                    autoUnlockRect.set(
                        autoCheckedLeft,
                        currentHeight,
                        autoCheckedLeft + autoUnlockIconSize,
                        currentHeight + autoUnlockIconSize,
                    )
                    if (autoUnlockChecked) {
                        autoChecked.setBounds(
                            autoUnlockRect.left.toInt(),
                            autoUnlockRect.top.toInt(),
                            autoUnlockRect.right.toInt(),
                            autoUnlockRect.bottom.toInt(),
                        )
                        autoChecked.draw(canvas)
                    } else {
                        autoUnChecked.setBounds(
                            autoUnlockRect.left.toInt(),
                            autoUnlockRect.top.toInt(),
                            autoUnlockRect.right.toInt(),
                            autoUnlockRect.bottom.toInt(),
                        )
                        autoUnChecked.draw(canvas)
                    }
                    canvas.drawText(
                        tip,
                        autoUnlockRect.right + 10f.dp.toInt(),
                        getTextBaseline(currentHeight, autoUnlockIconSize),
                        textPaint,
                    )

                    // A hit area around the toggle, 5dp larger than the icon and label on every
                    // side.
                    autoUnlockBounds.set(
                        autoCheckedLeft - 5f.dp.toInt(),
                        currentHeight - 5f.dp.toInt(),
                        autoUnlockRect.right + 10f.dp.toInt() + tipWidth,
                        currentHeight + autoUnlockIconSize + 5f.dp.toInt(),
                    )

                    // The chapter button starts 28dp below the toggle's top.
                    currentHeight +=
                        16f.dp.toInt() +
                        12f.dp.toInt()
                    textPaint.color = Color.parseColor("#FFF55757")
                    unlockChapterRect.set(
                        horizontalPadding.toFloat(),
                        currentHeight,
                        (width - horizontalPadding).toFloat(),
                        currentHeight + buttonHeight,
                    )
                    canvas.drawRoundRect(
                        unlockChapterRect,
                        (buttonHeight / 2).toFloat(),
                        (buttonHeight / 2).toFloat(),
                        textPaint,
                    )
                    textPaint.color = Color.parseColor("#FFFFFFFF")
                    textPaint.textSize = 14f.sp
                    textPaint.textAlign = Paint.Align.CENTER
                    canvas.drawText(
                        context.getString(R.string.subscribe_button_unlock_chapter),
                        width / 2f,
                        getTextBaseline(currentHeight, buttonHeight),
                        textPaint,
                    )

                    // The bulk button sits verticalSpacing below the chapter button. It is an
                    // outline stroked in red, and its label uses the same red fill.
                    val bulkY = currentHeight + buttonHeight + verticalSpacing
                    textPaint.style = Paint.Style.STROKE
                    textPaint.color = Color.parseColor("#FFF55757")
                    unlockBulkRect.set(
                        horizontalPadding.toFloat(),
                        bulkY,
                        (width - horizontalPadding).toFloat(),
                        bulkY + buttonHeight,
                    )
                    canvas.drawRoundRect(
                        unlockBulkRect,
                        (buttonHeight / 2).toFloat(),
                        (buttonHeight / 2).toFloat(),
                        textPaint,
                    )
                    // Restored to FILL before the label so that text and later fills in this draw
                    // are not stroked.
                    textPaint.style = Paint.Style.FILL
                    canvas.drawText(
                        context.getString(R.string.subscribe_button_unlock_bulk),
                        width / 2f,
                        getTextBaseline(bulkY, buttonHeight),
                        textPaint,
                    )

                    // The same VIP row as the book path, placed under the bulk button instead of
                    // the single button.
                    next@ do {
                        if (hideVipDesc) {
                            break@next
                        }
                        currentHeight = bulkY +
                            buttonHeight + 30f.dp.toInt() +
                            verticalSpacing

                        val vipLeft = (getBounds().left + horizontalPadding + 25f.dp.toInt()).toFloat()
                        vipRect.set(
                            vipLeft,
                            currentHeight - 20f.dp.toInt(),
                            (getBounds().right - 50f.dp.toInt()).toFloat(),
                            currentHeight,
                        )
                        vipDrawable.setBounds(
                            getBounds().left + horizontalPadding + 25f.dp.toInt(),
                            (currentHeight - 20f.dp.toInt()).toInt(),
                            getBounds().left + horizontalPadding + 25f.dp.toInt() + 20f.dp.toInt(),
                            currentHeight.toInt(),
                        )
                        vipDrawable.draw(canvas)
                        textPaint.color = if (option.theme.isDarkMode()) {
                            option.theme.getTextColor()
                        } else {
                            ContextCompat.getColor(context, R.color.color_C28E3A)
                        }
                        textPaint.textSize = 12f.sp
                        textPaint.flags = Paint.UNDERLINE_TEXT_FLAG
                        textPaint.textAlign = Paint.Align.LEFT
                        canvas.save()
                        val desc =
                            buildStaticLayout((width - horizontalPadding * 2 - 120f.dp.toInt()).toInt(), context.getString(R.string.reader_join_vip_desc))
                        canvas.translate(
                            (horizontalPadding + 120f.dp.toInt()).toFloat(),
                            currentHeight - 4f.dp.toInt() - desc.height,
                        )
                        desc.draw(canvas)
                        canvas.restore()
                    } while (false)
                }
            }
        }
        // Composites the alpha layer saved at the start of draw, if one was saved.
        if (alphaSaveCount >= 0) {
            canvas.restoreToCount(alphaSaveCount)
        }
    }

    /**
     * Alpha applies to the whole panel, icons included; the color filter reaches only textPaint.
     */
    override fun setAlpha(alpha: Int) {
        // Kept for the next draw. A value of 255 draws directly; lower values go through one
        // offscreen layer.
        panelAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Passing null removes the filter from the paint.
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Reports TRANSLUCENT whatever the alpha or content.
     */
    @Deprecated("")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Follows the current bounds, so it is 0 until bounds are set. Intrinsic height keeps
     * Drawable's default of -1.
     */
    override fun getIntrinsicWidth(): Int = bounds.width()
}
