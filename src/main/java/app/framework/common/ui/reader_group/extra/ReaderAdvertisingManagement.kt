/*
 * Builds the overlay pages the reader shows in place of text pages: a book home page, login,
 * loading, error, bulk-unlock and payment views. The builders inflate a layout without attaching
 * it, fill it from the passed data where there is any, add its root to the ExtraView, and register
 * callbacks on that ExtraView. Those callbacks are a recycle callback that removes the root, a
 * redraw callback that for the home, login, unlock and payment pages reapplies colours read from
 * the PageLayout option, and a refresh callback on the home and payment pages. The theme helpers
 * run both at build time and from the redraw callbacks, so a theme switch recolours a live page
 * without inflating it again. The unlock and payment builders keep their current selection in
 * Ref.ObjectRef holders that are shared by the listeners they create.
 */
package app.framework.common.ui.reader_group.extra

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.ErrorMessages
import app.framework.common.ui.reader_group.payment.ReaderPaymentDialogController
import app.framework.common.ui.reader_group.unlock.ReaderUnlockBulkAdapter
import app.binding.ReaderHomePageLayoutBinding
import app.binding.ErrorStateBinding
import app.binding.ChapterLoadingBinding as LoadingPageBinding
import app.binding.LoginBinding
import app.binding.PaymentBinding
import app.binding.UnlockBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.welvano.app.extra.ExtraView
import group.deny.app.widgets.StatusLayout
import group.deny.reader.config.ReaderOption
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import listener.PaymentActionListener as BannerVisibleListener
import callback.BookClickListener
import app.feedback.data.Book
import app.feedback.data.PaymentChannel
import app.feedback.data.UnlockItem
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.payment.SkuWrapper
import net.lorrefen.foxnovel.widgets.BlurTransformation as CoverTransformation
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import typesetting.PageLayout
import payment.PaymentItemClickListener
import reader.ReaderBalance
import reader.ReaderPaymentData
import reader.ReaderUnlockData
import app.state.ResourceState as ComponentState
import app.state.ErrorState
import util.DisplayUtils

/**
 * The object declares no fields, so each builder keeps its per-page state in locals captured by
 * the callbacks it registers, and two pages built here never share a binding. It is also a
 * CoroutineScope on the main dispatcher through delegation.
 */
object ReaderAdvertisingManagement : CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * Expects header to be a Pair of a Book and an Int reader count. The Book fills the cover,
     * text, tags and intro, and the count feeds the reviews label through formatCount.
     */
    fun readerHomePagerView(
        context: Context,
        header: Any?,
        parentView: ExtraView,
        layout: PageLayout,
        flItemClick: (Any?, Any?) -> Unit,
        authorClick: () -> Unit,
        reviewsClick: () -> Unit,
        viewAllClick: (Any?) -> Unit
    ) {
        val binding = ReaderHomePageLayoutBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.reader_home_page_layout, parentView, false)
        )
        // Declared outside the Pair branch so the redraw callback can still reach the book's age
        // class after this call returns.
        var theBook: Book? = null
        if (header is Pair<*, *>) {
            val (first, second) = header
            // A Pair with other element types returns before the root is added or any callback is
            // registered. A header that is not a Pair at all skips the filling but still adds the
            // empty layout below.
            if (first !is Book || second !is Int) return
            theBook = first
            val book = first
            val readerCount = second
            // Background image: the cover is loaded through CoverTransformation into maskImage,
            // under the overlay colour set on maskBlurView.
            Glide
                .with(binding.maskImage)
                .asBitmap()
                .load(book.image?.vert ?: "")
                .error(
                    Glide.with(binding.maskImage)
                        .load(BitmapFactory.decodeResource(context.resources, R.drawable.reader_default_cover))
                        .transform(CoverTransformation(context.applicationContext))
                )
                .placeholder(R.drawable.place_holder_cover)
                .transform(CoverTransformation(context.applicationContext))
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide hand the bitmap to the target as usual.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the listener darkens the overlay, switches to centre crop and
                        // loads the default cover with the same transformation itself; returning
                        // true tells Glide the failure has been handled here.
                        binding.maskBlurView.setOverlayColor(Color.parseColor("#ef161616"))
                        binding.maskImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        Glide.with(binding.maskImage)
                            .load(R.drawable.reader_default_cover)
                            .transform(CoverTransformation(binding.maskImage.context.applicationContext))
                            .into(binding.maskImage)
                        return true
                    }
                })
                .into(binding.maskImage)

            // Foreground cover: the same URL is loaded without the transformation, with the
            // default cover as its error image.
            Glide
                .with(binding.bookCoverImage)
                .asBitmap()
                .load(book.image?.vert ?: "")
                .error(R.drawable.reader_default_cover)
                .placeholder(R.drawable.place_holder_cover)
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Also updates the background overlay and crop, so the background matches
                        // the fallback cover shown in front of it.
                        binding.maskBlurView.setOverlayColor(Color.parseColor("#ef161616"))
                        binding.maskImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        binding.bookCoverImage.setImageResource(R.drawable.reader_default_cover)
                        return true
                    }
                }).into(binding.bookCoverImage)
            binding.bookTitleText.text = book.title
            var author = book.author
            // A positive authorLink marks the author as tappable: a ">" is appended here and the
            // text is underlined below.
            if (book.authorLink > 0) {
                author += ">"
            }
            binding.authorText.text = author
            if (book.authorLink > 0) {
                binding.authorText.paintFlags = binding.authorText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
            // Visibility tests book.author rather than the built string, so a blank author with a
            // link still hides the label instead of showing a lone ">".
            binding.authorText.isVisible = book.author.isNotBlank()

            // Any score above zero is shown through the score template, for example 4.5 becomes
            // the template filled with "4.5"; zero or negative gets the no-score text.
            binding.scoreText.text = if (book.score > 0) {
                context.getString(R.string.reader_page_home_score, book.score.toString())
            } else {
                context.getString(R.string.reader_page_home_no_score)
            }
            // The count is compared through its string form, so only a value whose text is exactly
            // "0" selects the no-read text.
            binding.readNumText.text = if ("${book.readCount}" != "0") {
                context.getString(R.string.reader_page_home_read, book.readCount)
            } else {
                context.getString(R.string.reader_page_home_no_read)
            }

            // A status of 2 selects the finished label; every other value selects the publishing
            // label.
            binding.serialStatusText.text = if (book.status == 2) {
                context.getString(R.string.book_finished_briefness)
            } else {
                context.getString(R.string.book_publishing_briefness)
            }
            // The reader count is shortened first, for example 1250 readers is passed to the
            // template as "1.2K".
            binding.reviewsText.text = context.getString(R.string.reader_page_home_reviews, formatCount(readerCount))
            binding.reviewsText.paintFlags = binding.reviewsText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // These text colours are set only at build time; the redraw callback later updates
            // just the overlay, mask3View and the age icon.
            val isNight = layout.option.theme.isNightMode()
            if (isNight) {
                binding.serialStatusText.setTextColor(Color.parseColor("#4DFFFFFF"))
                binding.maskBlurView.setOverlayColor(Color.parseColor("#8C000000"))
                binding.authorText.setTextColor(Color.parseColor("#4DFFFFFF"))
                binding.bookTitleText.setTextColor(Color.parseColor("#80FFFFFF"))
                binding.scoreText.setTextColor(Color.parseColor("#80FFFFFF"))
                binding.readNumText.setTextColor(Color.parseColor("#80FFFFFF"))
                binding.reviewsText.setTextColor(Color.parseColor("#4DFFFFFF"))
                binding.descText.setTextColor(Color.parseColor("#66FFFFFF"))
                binding.descViewAll.setTextColor(Color.parseColor("#664567FF"))
                binding.bottomTipsText.setTextColor(Color.parseColor("#33FFFFFF"))
                binding.mask3View.isVisible = true
            } else {
                binding.serialStatusText.setTextColor(Color.parseColor("#80000000"))
                binding.maskBlurView.setOverlayColor(Color.parseColor("#bbFFFFFF"))
                binding.authorText.setTextColor(Color.parseColor("#80000000"))
                binding.bookTitleText.setTextColor(Color.parseColor("#FF1B1B1B"))
                binding.scoreText.setTextColor(Color.parseColor("#FF1B1B1B"))
                binding.readNumText.setTextColor(Color.parseColor("#FF1B1B1B"))
                binding.reviewsText.setTextColor(Color.parseColor("#80000000"))
                binding.descText.setTextColor(Color.parseColor("#CC000000"))
                binding.descViewAll.setTextColor(Color.parseColor("#FF4567FF"))
                binding.bottomTipsText.setTextColor(Color.parseColor("#66000000"))
                binding.mask3View.isGone = true
            }
            // Tags are rebuilt from the book's tag string into inflated chip views inside
            // readerBookFlow.
            with(binding) {
                val tags = book.tags
                if (tags.isNotEmpty()) {
                    // 初始化数据
                    var tagList = tags.split(",")
                    // A string without commas is split by semicolons instead: "a;b" splits by
                    // comma into ["a;b"], which has size 1, so it is split again into ["a", "b"].
                    if (tagList.size <= 1) {
                        tagList = tags.split(";")
                    }
                    // 绑定到控件
                    readerBookFlow.removeAllViews()
                    tagList.forEachIndexed { index, tag ->
                        if (tag.isNotBlank()) {
                            val tabView = (LayoutInflater.from(context).inflate(
                                R.layout.reader_item_book_tab,
                                readerBookFlow,
                                false
                            ) as TextView).apply {
                                this.text = tag
                                this.setBackgroundResource(
                                    if (layout.option.theme.isNightMode()) {
                                        R.drawable.bg_btn_solid_1affffff_14
                                    } else {
                                        R.drawable.bg_btn_solid_14000000_14
                                    }
                                )
                                this.setTextColor(
                                    Color.parseColor(
                                        if (layout.option.theme.isNightMode()) {
                                            "#4DFFFFFF"
                                        } else {
                                            "#A3000000"
                                        }
                                    )
                                )
                                setOnClickListener {
                                    // The click passes the tapped tag and the whole book to the
                                    // caller.
                                    flItemClick.invoke(tag, book)
                                }
                            }
                            readerBookFlow.addView(tabView)
                        }
                    }
                    readerBookFlow.isVisible = true
                } else {
                    readerBookFlow.isGone = true
                }
            }
            // An empty intro is replaced by the no-intro text, so descText is never empty.
            val desc = book.intro.ifEmpty {
                context.getString(R.string.detail_no_intro)
            }
            binding.descText.text = desc
            // Once laid out, show "view all" only when the intro is longer than seven lines
            binding.descText.doOnPreDraw {
                if (binding.descText.lineCount > 7) {
                    binding.descViewAll.visibility = View.VISIBLE
                } else {
                    binding.descViewAll.visibility = View.GONE
                }
            }

            val ageClass = book.ageClass
            // An empty age class hides the icon; any other value picks an icon through
            // getAgeWarningIcon.
            if (ageClass.isNotEmpty()) {
                binding.ageClassImage.isVisible = true
                binding.ageClassImage.setImageResource(getAgeWarningIcon(ageClass, layout.option.theme.isNightMode()))
            } else {
                binding.ageClassImage.isGone = true
            }

            // The author and view-all clicks are routed through MultiClickListener with codes 1
            // and 2 and their own argument orders, while the reviews click calls its lambda
            // directly.
            binding.authorText.setOnClickListener(MultiClickListener(1, book, authorClick))
            binding.reviewsText.setOnClickListener { reviewsClick.invoke() }
            binding.descViewAll.setOnClickListener(MultiClickListener(2, viewAllClick, book))
        }
        // Added after the filling, so the page is complete when it is attached.
        parentView.addView(binding.rootView)
        parentView.setOnRecycle { parentView.removeView(binding.rootView) }
        // Reads the theme again on every redraw, so the overlay colour, mask3View and age icon
        // follow a theme change made after the build.
        parentView.setOnReDraw {
            val isNightMode = layout.option.theme.isNightMode()
            binding.maskBlurView.setOverlayColor(Color.parseColor(if (isNightMode) "#8C000000" else "#bbFFFFFF"))
            binding.mask3View.isVisible = isNightMode
            theBook?.let { book ->
                if (book.ageClass.isNotEmpty()) {
                    binding.ageClassImage.setImageResource(getAgeWarningIcon(book.ageClass, isNightMode))
                }
            }
        }
        // A refresh only invalidates the blur view so that it renders again; no data is rebound.
        parentView.setRefreshExtraData { binding.maskBlurView.invalidate() }
    }


    /**
     * Shortens a count for display with one truncated decimal, for example 49 -> "< 50", 750 ->
     * "750", 1250 -> "1.2K", 1_500_000 -> "1.5M".
     */
    fun formatCount(count: Int): String {
        return when (count) {
            in 0..49 -> "< 50"
            in 50..999 -> "$count"
            in 1_000..999_999 -> DecimalFormat("#.#K").apply {
                // FLOOR truncates instead of rounding: 1999 / 1000 = 1.999 formats as "1.9K", not
                // "2K", and 1000 gives "1K" because the "#" drops a trailing zero.
                roundingMode = RoundingMode.FLOOR
            }.format((count.toDouble() / 1_000))
            in 1_000_000..999_999_999 -> DecimalFormat("#.#M").apply {
                roundingMode = RoundingMode.FLOOR
            }.format((count.toDouble() / 1_000_000))
            else -> DecimalFormat("#.#B").apply {
                roundingMode = RoundingMode.FLOOR
            }.format((count.toDouble() / 1_000_000_000))
        }
    }

    /**
     * Builds the login page; the two lambdas are the plain and Facebook login actions, and colours
     * come from applyLoginTheme now and on every redraw.
     */
    fun readerLoginView(
        context: Context,
        parentView: ExtraView,
        loginClick: () -> Unit,
        loginFaceBookClick: () -> Unit,
        layout: PageLayout
    ) {
        val binding = LoginBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.reader_login_layout, parentView, false)
        )
        binding.loginButton.setOnClickListener { loginClick.invoke() }
        binding.facebookButton.setOnClickListener { loginFaceBookClick.invoke() }
        // Assigns the flags outright rather than or-ing them in, which drops any anti-alias flag,
        // so the next line turns anti-aliasing back on.
        binding.loginButton.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.loginButton.paint.isAntiAlias = true
        applyLoginTheme(binding, layout.option, context)
        parentView.addView(binding.rootView)
        parentView.setOnRecycle { parentView.removeView(binding.rootView) }
        parentView.setOnReDraw { applyLoginTheme(binding, layout.option, context) }
    }

    /**
     * Colours the title from the theme and uses the option's night drawable as the page
     * background.
     */
    fun applyLoginTheme(binding: LoginBinding, option: ReaderOption, context: Context) {
        binding.titleText.setTextColor(option.theme.textColor())
        binding.loginBackground.background = option.getNightDrawable(context)
        val drawable = option.getNightDrawable(context)
        // The fading mark is recoloured only when that drawable is a plain colour, using that
        // colour with alpha values 252 and 5; other drawable types leave markBackground unchanged.
        if (drawable is ColorDrawable) {
            binding.markBackground.setColors(
                DisplayUtils.withAlpha(drawable.color, 252),
                DisplayUtils.withAlpha(drawable.color, 5)
            )
        }
    }

    /**
     * Matches the age class string exactly: "10+", "13+" and "17+" get their own icons, and any
     * other value, such as "18+" or " 13+" with a space, falls to the eighteen-plus icon. Each
     * choice has a day and a night variant.
     */
    fun getAgeWarningIcon(ageClass: String, nightTheme: Boolean): Int {
        return when (ageClass) {
            "10+" -> {
                if (nightTheme) {
                    R.drawable.ic_book_detail_age_warning_ten_plus_night
                } else {
                    R.drawable.ic_book_detail_age_warning_ten_plus
                }
            }
            "13+" -> {
                if (nightTheme) {
                    R.drawable.ic_book_detail_age_warning_thirteen_plus_nigth
                } else {
                    R.drawable.ic_book_detail_age_warning_thirteen_plus
                }
            }
            "17+" -> {
                if (nightTheme) {
                    R.drawable.ic_book_detail_age_warning_seventeen_plus_night
                } else {
                    R.drawable.ic_book_detail_age_warning_seventeen_plus
                }
            }
            else -> {
                if (nightTheme) {
                    R.drawable.ic_book_detail_age_warning_eighteen_plus_nigth
                } else {
                    R.drawable.ic_book_detail_age_warning_eighteen_plus
                }
            }
        }
    }

    /**
     * Builds a page with no data; its redraw callback is empty because there is nothing to
     * recolour.
     */
    fun readerLoadingView(
        context: Context,
        parentView: ExtraView
    ) {
        val binding = LoadingPageBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.reader_loading_page_layout, parentView, false)
        )
        parentView.addView(binding.rootView)
        parentView.setOnRecycle { parentView.removeView(binding.rootView) }
        parentView.setOnReDraw { }
    }

    /**
     * The error object is kept only so the retry button can hand it back through
     * MultiClickListener with code 0.
     */
    fun readerErrorView(
        context: Context,
        error: Any?,
        parentView: ExtraView,
        errorClick: (Any?) -> Unit
    ) {
        val binding = ErrorStateBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.reader_error_layout, parentView, false)
        )
        binding.errorButton.setOnClickListener(MultiClickListener(0, errorClick, error))
        parentView.addView(binding.rootView)
        parentView.setOnRecycle { parentView.removeView(binding.rootView) }
        parentView.setOnReDraw { }
    }

    /**
     * Builds the bulk-unlock page. themeBusExtra must be ReaderUnlockData with a balance and at
     * least one download item for the price, the grid and the button listener to be set up;
     * otherwise only the themed layout is shown.
     */
    fun readerUnlockView(
        context: Context,
        themeBusExtra: Any?,
        parentView: ExtraView,
        layout: PageLayout,
        unlockClick: BookClickListener
    ) {
        val binding = UnlockBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.reader_unlock_layout, parentView, false)
        )
        // The root is attached before theming and data binding, unlike the other builders.
        parentView.addView(binding.rootView)
        applyUnlockTheme(context, layout, binding)
        // Created outside the data branch, so the redraw callback can always notify it even when
        // no items were bound.
        val adapter = ReaderUnlockBulkAdapter(R.layout.reader_unlock_bulk_item).apply {
            this.pageLayout = layout
        }
        if (themeBusExtra is ReaderUnlockData) {
            // The content state is set only for matching data; any other extra leaves the status
            // layout in the state the layout itself starts with.
            binding.unlockPageState.setState(StatusLayout.State.CONTENT, false)
            val unlockData = themeBusExtra
            unlockData.balance?.let { balance ->
                binding.coinValue.text = "${balance.coin}"
                binding.voucherValue.text = "${balance.premium}"
                binding.gemsValue.text = "${balance.dedicatedPremium}"
                // The auto-unlock control is hidden when the balance type is 4 and shown for every
                // other type.
                binding.autoUnlock.isVisible = balance.type != 4

                val downloadList = unlockData.downloadList
                if (downloadList.items.isNotEmpty()) {
                    // Selects the index of the first element that is the same instance as the last
                    // one, which is the last index unless that object also appears earlier: for
                    // three distinct items it is 2. maxOf keeps the result at 0 or above.
                    val selectedPosition = maxOf(
                        downloadList.items.indexOfFirst { it === downloadList.items.last() },
                        0
                    )
                    adapter.setNewData(downloadList.items)
                    // Notifies only when the selection actually changes, which avoids a full
                    // rebind when the index already matches.
                    if (selectedPosition != adapter.selectedIndex) {
                        adapter.selectedIndex = selectedPosition
                        adapter.notifyDataSetChanged()
                    }
                    // One holder is passed to both the item-touch listener and the button
                    // listener, so any item the touch listener stores in it is what the button
                    // listener sees.
                    val selectedItem = Ref.ObjectRef<UnlockItem>()
                    selectedItem.element = downloadList.items[selectedPosition]
                    bindUnlockPrice(context, balance, selectedItem.element, binding)

                    // 批量解锁
                    binding.unlockList.run {
                        // The unlock options are laid out three per row.
                        this.layoutManager = GridLayoutManager(context, 3)
                        this.adapter = adapter
                        addOnItemTouchListener(UnlockItemClickListener(selectedItem, context, balance, binding))
                        binding.bulkUnlockButton.setOnClickListener(
                            UnlockClickListener(
                                unlockClick,
                                selectedItem,
                                balance,
                                binding
                            )
                        )
                    }
                }
            }
        }
        // A redraw recolours the page and rebinds every grid cell, so the items pick up the new
        // theme through the adapter's pageLayout.
        parentView.setOnRecycle { parentView.removeView(binding.rootView) }
        parentView.setOnReDraw {
            applyUnlockTheme(context, layout, binding)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Writes the price hint and the button label for one unlock item. The price span is located by
     * searching for the formatted price text inside the formatted hint, so the hint resources must
     * contain that same text.
     */
    fun bindUnlockPrice(
        context: Context,
        balance: ReaderBalance,
        unlockItem: UnlockItem,
        binding: UnlockBinding
    ) {
        val priceText = context.getString(
            R.string.subscribe_book_price_span,
            "${unlockItem.price}"
        )

        // Declared outside the with block so that the hint and the later span lookup both use the
        // same unit string.
        val unitName: String
        val hintText = with(unlockItem) {
            // An item of type 4 uses the all-filter label as its unit, and every other type uses
            // the bulk-list title filled with the item's count.
            unitName = if (type == 4) {
                context.getString(R.string.search_filter_all)
            } else {
                context.getString(R.string.reader_unlock_bulk_list_title, count)
            }
            context.getString(
                if (count == 1) {
                    R.string.subscribe_chapter_price_hint_single
                } else {
                    R.string.subscribe_chapter_price_hint_batch
                },
                "${unlockItem.price}",
                unitName
            )
        }

        val msgSpannable = SpannableStringBuilder(hintText)
        // indexOf finds the first match, so if the price text also appeared earlier in the hint,
        // the styling would land on that earlier match.
        val priceStart = hintText.indexOf(priceText)
        val priceEnd = priceStart + priceText.length
        msgSpannable.setSpan(
            StyleSpan(Typeface.BOLD),
            priceStart,
            priceEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The price is set at 14sp, converted to pixels, and shown in bold with the 555555 colour
        // resource.
        msgSpannable.setSpan(AbsoluteSizeSpan(DisplayUtils.spToPx(14f).toInt()), priceStart, priceEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        msgSpannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_555555)),
            priceStart,
            priceEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // The unit name gets its own colour span, found by the same first-match search.
        val unitStart = hintText.indexOf(unitName)
        val unitEnd = unitStart + unitName.length
        msgSpannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFF55757")),
            unitStart,
            unitEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.chapterPrice.text = msgSpannable
        // All three currencies are summed against the price: with 30 + 20 + 10 = 60, a price of 60
        // shows "continue reading" and a price of 61 shows "pay now".
        val myBalance = balance.coin + balance.premium + balance.dedicatedPremium
        binding.bulkUnlockButton.text = context.getString(
            if (unlockItem.price <= myBalance) {
                R.string.reader_unlock_bulk_continue_reading
            } else {
                R.string.reader_unlock_bulk_pay_now
            }
        )
    }

    /**
     * Recolours the unlock page from the reader option. It is called at build time and from the
     * redraw callback.
     */
    fun applyUnlockTheme(
        context: Context,
        pageLayout: PageLayout,
        binding: UnlockBinding
    ) {
        binding.autoUnlock.setTextColor(pageLayout.option.theme.textColor())
        val noThemeColor = pageLayout.option.getNightDrawable(context)
        binding.paymentBg.background = noThemeColor
        // When the background is a plain colour, two gradient masks are made from it, fading with
        // alpha from 228 to 8 and from 252 to 232; other drawable types leave both masks
        // unchanged.
        if (noThemeColor is ColorDrawable) {
            binding.balanceMark.setColors(
                DisplayUtils.withAlpha(noThemeColor.color, 228),
                DisplayUtils.withAlpha(noThemeColor.color, 8)
            )
            binding.balanceMark1.setColors(
                DisplayUtils.withAlpha(noThemeColor.color, 252),
                DisplayUtils.withAlpha(noThemeColor.color, 232)
            )
        }
        // The third mask and the status layout background depend on the theme id. The "theme.4"
        // branch sets only the mask, so the status layout keeps whatever background it already
        // had.
        when (pageLayout.option.theme.themeId()) {
            "theme.4" -> {
                binding.balanceMark2.setColors(
                    DisplayUtils.withAlpha(Color.parseColor("#F5F5F5"), 255),
                    DisplayUtils.withAlpha(Color.parseColor("#F5F5F5"), 5)
                )
            }
            "night_theme" -> {
                binding.balanceMark2.setColors(
                    DisplayUtils.withAlpha(Color.parseColor("#0DFFFFFF"), 255),
                    DisplayUtils.withAlpha(Color.TRANSPARENT, 0)
                )
                binding.unlockPageState.setBackgroundResource(R.color.color_0DFFFFFF)
            }
            else -> {
                binding.balanceMark2.setColors(
                    DisplayUtils.withAlpha(ContextCompat.getColor(context, R.color.color_66FFFFFF), 255),
                    DisplayUtils.withAlpha(ContextCompat.getColor(context, R.color.color_66FFFFFF), 5)
                )
                binding.unlockPageState.setBackgroundResource(R.color.color_66FFFFFF)
            }
        }
    }

    /**
     * Builds the payment page. The status layout shows loading, empty, error or content from the
     * data's state, and ReaderPaymentDialogController supplies the product list adapter. The
     * purchase button and the product clicks share the selected product and channel through Ref
     * holders.
     */
    fun readerPaymentView(
        context: Context,
        themeBusExtra: Any?,
        parentView: ExtraView,
        paymentClick: BannerVisibleListener,
        paymentRefresh: () -> Unit,
        layout: PageLayout
    ) {
        val binding = PaymentBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.reader_payment_layout, parentView, false)
        )

        // Configures the empty view with an image and text, and an error view whose retry goes
        // through MultiClickListener with code 3, the binding and paymentRefresh.
        val stateLayout = StatusLayoutLifecycleObserver(binding.productPageState).apply {
            showEmptyWithImage(
                R.drawable.img_list_empty_state,
                context.getString(R.string.there_is_nothing)
            )
            showErrorWithRetry(
                context.getString(R.string.something_went_wrong),
                MultiClickListener(3, binding, paymentRefresh)
            )
        }

        // findViewTreeLifecycleOwner returns null when neither this view nor its ancestors have a
        // lifecycle owner set; in that case the observer is left unbound.
        parentView.findViewTreeLifecycleOwner()?.let {
            stateLayout.bind(it)
        }
        applyPaymentTheme(context, layout, binding)
        val pagerController = ReaderPaymentDialogController(layout)

        // These holders are captured by the purchase listener, the item click listener and the
        // refresh callback, so a value written by one is what the others read later.
        val updatePayProduct = Ref.ObjectRef<SkuWrapper>()
        val paymentChannel = Ref.ObjectRef<PaymentChannel>()
        val paymentInitialChannelId = Ref.ObjectRef<String>()
        // Both ids start as empty strings so readers see a non-null id before any channel is
        // chosen.
        paymentInitialChannelId.element = ""
        val defaultChannelId = Ref.ObjectRef<String>()
        defaultChannelId.element = ""
        if (themeBusExtra is ReaderPaymentData) {
            // The first listed channel becomes the current channel and its id is recorded as the
            // initial one.
            if (themeBusExtra.paymentChannels.isNotEmpty()) {
                paymentChannel.element = themeBusExtra.paymentChannels[0]
                paymentInitialChannelId.element = paymentChannel.element.channelId
            }

            themeBusExtra.run {
                // Shows the state before the balance is bound, so the loading or error state
                // appears even when the balance is null.
                showPaymentState(themeBusExtra, stateLayout, context)

                themeBusExtra.balance?.run {
                    val nameSpan = context.getString(
                        R.string.subscribe_book_price_span,
                        "$realPrice"
                    )
                    // A balance type of 4 uses the whole-book price hint; every other type uses
                    // the chapter hint.
                    val hintSpan = if (themeBusExtra.balance?.type == 4) {
                        context.getString(R.string.subscribe_book_price_hint, "$realPrice")
                    } else {
                        context.getString(R.string.subscribe_chapter_price_hint, "$realPrice")
                    }
                    val msgSpannable = SpannableStringBuilder(hintSpan)
                    // As in bindUnlockPrice, the bold, 14sp, coloured range is found by searching
                    // for the formatted price text inside the hint.
                    val spanStart = hintSpan.indexOf(nameSpan)
                    val spanEnd = spanStart + nameSpan.length
                    msgSpannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        spanStart,
                        spanEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    msgSpannable.setSpan(AbsoluteSizeSpan(DisplayUtils.spToPx(14f).toInt()), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    msgSpannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_555555)),
                        spanStart,
                        spanEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    binding.paymentChapterPrice.text = msgSpannable
                }
                binding.coinValue.text = "${themeBusExtra.balance?.coin}"
                binding.voucherValue.text = "${themeBusExtra.balance?.premium}"
                binding.gemsValue.text = "${themeBusExtra.balance?.dedicatedPremium}"
                // Uses isInvisible, so for type 4 the control keeps its layout space, whereas the
                // unlock page removes the control entirely.
                binding.autoUnlock.isInvisible = themeBusExtra.balance?.type == 4

                val purchaseClickListener = PaymentClickListener(
                    updatePayProduct,
                    paymentClick,
                    binding,
                    themeBusExtra,
                    paymentChannel,
                    paymentInitialChannelId
                )
                binding.startPurchase.setOnClickListener(purchaseClickListener)

                pagerController.apply {
                    // Each product change updates the button text, stores the product for the
                    // purchase listener, and disables the button when no product is selected.
                    setUpdatePayProduct { updateSkuWrapper ->
                        binding.startPurchase.text = if (updateSkuWrapper?.isPayWay == true) {
                            context.getString(R.string.pay_activity_purchase_start_button, updateSkuWrapper.priceValue)
                        } else {
                            val nameSpan = context.getString(
                                R.string.subscribe_book_price_span,
                                "${updateSkuWrapper?.priceValue}"
                            )
                            context.getString(
                                R.string.subscribe_book_purchase_price_hint,
                                "$nameSpan"
                            )
                        }
                        updatePayProduct.element = updateSkuWrapper
                        binding.startPurchase.isEnabled = updateSkuWrapper != null
                    }
                    setOnEpoxyItemClickedListener(
                        PaymentItemClickListener(
                            this,
                            paymentClick,
                            binding,
                            themeBusExtra,
                            paymentChannel,
                            paymentInitialChannelId
                        )
                    )
                    // The data is given to the controller before the default channel is applied,
                    // and the refresh callback repeats the same order.
                    setReaderPaymentData(themeBusExtra)
                    defaultChannelId.element = themeBusExtra.defaultSelectChannel
                    updateCurrentChannel(defaultChannelId.element)
                }
                pagerController.adapter.also {
                    binding.productList.let { rv ->
                        rv.adapter = it
                        // A null item animator turns off change animations when the controller
                        // rebuilds its models.
                        rv.itemAnimator = null
                    }
                    binding.productList.addItemDecoration(SpacingItemDecoration())
                }
            }
        }

        // This page attaches rootLayout where the other builders attach rootView, and the recycle
        // callback removes the same view.
        parentView.addView(binding.rootLayout)
        parentView.setOnRecycle { parentView.removeView(binding.rootLayout) }
        parentView.setOnReDraw {
            applyPaymentTheme(context, layout, binding)
            // After recolouring, the controller rebuilds its models so that the product items pick
            // up the new theme.
            pagerController.requestModelBuild()
        }
        // Refreshes from the captured themeBusExtra object, so any new content has to be written
        // into that same object before the refresh runs.
        parentView.setRefreshExtraData {
            if (themeBusExtra is ReaderPaymentData) {
                showPaymentState(themeBusExtra, stateLayout, context)
                pagerController.setReaderPaymentData(themeBusExtra)
                pagerController.updateCurrentChannel(defaultChannelId.element)
            }
        }
    }

    /**
     * Mirrors applyUnlockTheme for the payment binding: the text colour, background, two
     * background-derived masks, and a theme-dependent third mask and status background.
     */
    fun applyPaymentTheme(
        context: Context,
        pageLayout: PageLayout,
        binding: PaymentBinding
    ) {
        binding.autoUnlock.setTextColor(pageLayout.option.theme.textColor())

        val noThemeColor = pageLayout.option.getNightDrawable(context)
        binding.paymentBg.background = noThemeColor
        if (noThemeColor is ColorDrawable) {
            binding.paymentBalanceMark.setColors(
                DisplayUtils.withAlpha(noThemeColor.color, 228),
                DisplayUtils.withAlpha(noThemeColor.color, 8)
            )
            binding.paymentBalanceMark1.setColors(
                DisplayUtils.withAlpha(noThemeColor.color, 252),
                DisplayUtils.withAlpha(noThemeColor.color, 232)
            )
        }
        // As on the unlock page, "theme.4" sets only the mask and leaves productPageState's
        // background unchanged.
        when (pageLayout.option.theme.themeId()) {
            "theme.4" -> {
                binding.paymentBalanceMark2.setColors(
                    DisplayUtils.withAlpha(Color.parseColor("#F5F5F5"), 255),
                    DisplayUtils.withAlpha(Color.parseColor("#F5F5F5"), 5)
                )
            }
            "night_theme" -> {
                binding.paymentBalanceMark2.setColors(
                    DisplayUtils.withAlpha(Color.parseColor("#0DFFFFFF"), 255),
                    DisplayUtils.withAlpha(Color.TRANSPARENT, 0)
                )
                binding.productPageState.setBackgroundResource(R.color.color_0DFFFFFF)
            }
            else -> {
                binding.paymentBalanceMark2.setColors(
                    DisplayUtils.withAlpha(ContextCompat.getColor(context, R.color.color_66FFFFFF), 255),
                    DisplayUtils.withAlpha(ContextCompat.getColor(context, R.color.color_66FFFFFF), 5)
                )
                binding.productPageState.setBackgroundResource(R.color.color_66FFFFFF)
            }
        }
    }

    /**
     * Maps the data's state onto the status layout; a state that matches none of the cases leaves
     * the layout showing whatever it showed before.
     */
    fun showPaymentState(
        data: ReaderPaymentData,
        stateLayout: StatusLayoutLifecycleObserver,
        context: Context
    ) {
        when (data.state) {
            ComponentState.Loading -> stateLayout.showLoading()
            ComponentState.Success -> stateLayout.showContent()
            ComponentState.Empty -> stateLayout.showEmpty()
            is ErrorState -> {
                // For an error, the message is built from the error's description and code and set
                // before the error view is shown.
                val error = data.state as ErrorState
                stateLayout.setErrorMessage(ErrorMessages.errorText(context, error.desc, error.code))
                stateLayout.showError()
            }
            else -> {}
        }
    }

    // The reader's extra-view factory and the bulk unlock list name the builders above so.
    fun addHomePageView(
        context: Context,
        header: Any?,
        parentView: ExtraView,
        layout: PageLayout,
        flItemClick: (Any?, Any?) -> Unit,
        authorClick: () -> Unit,
        reviewsClick: () -> Unit,
        viewAllClick: (Any?) -> Unit
    ) = readerHomePagerView(context, header, parentView, layout, flItemClick, authorClick, reviewsClick, viewAllClick)

    /**
     * Delegates unchanged to readerLoadingView.
     */
    fun addLoadingView(context: Context, parentView: ExtraView) = readerLoadingView(context, parentView)

    fun addUnlockView(context: Context, themeBusExtra: Any?, parentView: ExtraView, layout: PageLayout, unlockClick: BookClickListener) =
        readerUnlockView(context, themeBusExtra, parentView, layout, unlockClick)

    fun addErrorView(context: Context, error: Any?, parentView: ExtraView, errorClick: (Any?) -> Unit) =
        readerErrorView(context, error, parentView, errorClick)

    fun addPaymentView(
        context: Context,
        themeBusExtra: Any?,
        parentView: ExtraView,
        paymentClick: BannerVisibleListener,
        paymentRefresh: () -> Unit,
        layout: PageLayout
    ) = readerPaymentView(context, themeBusExtra, parentView, paymentClick, paymentRefresh, layout)

    fun addLoginView(context: Context, parentView: ExtraView, loginClick: () -> Unit, loginFaceBookClick: () -> Unit, layout: PageLayout) =
        readerLoginView(context, parentView, loginClick, loginFaceBookClick, layout)

    /**
     * Recomputes the price hint and the button label after a different unlock item is selected,
     * using the same balance comparison as the initial build.
     */
    fun updateUnlockInfo(context: Context, balance: ReaderBalance, unlockItem: UnlockItem, binding: UnlockBinding) =
        bindUnlockPrice(context, balance, unlockItem, binding)
}
