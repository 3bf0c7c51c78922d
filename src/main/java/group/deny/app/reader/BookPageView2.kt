/*
 * Displays a book as pages and animates page turns between them, as an Android View. Up to three
 * chapter renderers (previous, current and next) draw pages into two bitmaps. A swappable
 * PageAnimation paints those bitmaps to the canvas. Touches go to a gesture detector, while
 * flipToNext and flipToPrevious start the OverScroller. computeScroll follows the scroll and, when
 * it ends, commits the page or chapter change, swaps the bitmaps and returns pageState to rest.
 * pageLayout must be assigned before the first size change, and a ReaderCallbacks callback must be
 * set before flips run.
 */
package group.deny.app.reader

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextMenu
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.OverScroller
import androidx.collection.LruCache
import xd.PageAnimation
import group.deny.reader.config.OptionObserver
import app.feedback.data.Book
import dao.BookShelfDao
import typesetting.PageLayout
import model.EmptyPage
import model.TextPage
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.reader.DrawableComment
import net.lorrefen.foxnovel.app.reader.ReaderCallbacks
import group.deny.app.reader.ChapterItem as PageRenderer
import app.framework.common.ui.reader_group.drawable.TextBadgeDrawable as CommentBackground
import xd.CurlPageAnimation
import xd.SimplePageAnimation
import xd.TransformPageAnimation

/**
 * 自实现的 BookPageView
 * - 渲染自定义布局 [PageLayout]
 *
 */
class BookPageView2(context: Context, attrs: AttributeSet?) :
    View(context, attrs, 0),
    OptionObserver {

    // 拖动翻页的效果
    lateinit var renderer: PageAnimation

    /**
     * Must be assigned before onSizeChanged, refreshLayout or openChapter run, since each of them
     * reads it; onSizeChanged overwrites its width and height with the view size.
     */
    lateinit var pageLayout: PageLayout

    /**
     * Every use casts it to ReaderCallbacks, so whatever is passed to setCallback must implement
     * that type.
     */
    private var callback: PageListener? = null

    // 菜单响应事件
    var menuAreaClickListener: ReaderSyncListener? = null

    /**
     * Same effect as assigning menuAreaClickListener directly; the other set methods below mirror
     * their properties the same way.
     */
    fun setOnMenuAreaClick(listener: ReaderSyncListener) {
        this.menuAreaClickListener = listener
    }

    // 阅读事件监听器
    var readerEventListener: PageEventListener? = null

    fun setReaderEventListener(listener: PageEventListener) {
        this.readerEventListener = listener
    }

    // 购买章节
    var unlockChapterClickListener: ReaderActionListener? = null

    // 章节结束
    var chapterEndGiftClickListener: ChapterActionListener? = null

    fun setOnUnlockChapterClickListener(listener: ReaderActionListener) {
        this.unlockChapterClickListener = listener
    }

    fun setOnChapterEndGiftDrawableClickListener(
        listener: ChapterActionListener
    ) {
        this.chapterEndGiftClickListener = listener
    }
     /**
      * currentChapter is the one drawn and turned through; openChapter clears prevChapter and
      * nextChapter, and computeScroll rotates all three when a turn crosses a chapter boundary.
      */
     var currentChapter: PageRenderer? = null
     var prevChapter: PageRenderer? = null
     var nextChapter: PageRenderer? = null


    /**
     * Filled in onMeasure with the middle half of the view; for a 1080x1920 view it becomes (270,
     * 480, 810, 1440).
     */
    val bounds: Rect

    /**
     * Copied from the measured size; the flip scrolls use them as the full travel distance of a
     * turn.
     */
    var viewWidth = 0
    var viewHeight = 0

    /**
     * Starting point of the flip scrolls; onDraw also reads them to pick the bitmap order when a
     * turn has no direction flag.
     */
    var offsetX = 0
    var offsetY = 0
    /**
     * Current animation position handed to the renderer; the scroller writes it during flips,
     * dragX and dragY write it during drags, and it is reset to 0 after every completed turn.
     */
    private var scrollX = 0f
    private var scrollY = 0f

    // 封皮
     var coverItem: BookShelfDao? = null

    // 当前打开的页面
    var pageSource: UnlockItem? = null


    // 背景图片
    private var background: Drawable? = null

    /**
     * Chosen by theme in refreshLayout and dereferenced with !! by every draw call, so
     * refreshLayout(updateDrawable = true) must run before any page is drawn.
     */
    private var commentBg: CommentBackground? = null
    /**
     * Built once in init as separate instances, so a theme change only swaps the reference.
     */
    private val dayCommentBg: CommentBackground
    private val nightCommentBg: CommentBackground

    // 前后两页
     var frontBitmap: Bitmap? = null
     /**
      * frontBitmap holds the page shown at rest and backBitmap the page being turned to; a
      * finished turn swaps the two references instead of redrawing.
      */
     var backBitmap: Bitmap? = null

    /**
     * Wraps a PageGestureListener that receives this view.
     */
    private val gestureDetector: GestureDetectorHolder

    // 拖动完成翻页动画
    val scroller: OverScroller
    /**
     * Taken from the platform ViewConfiguration, so the threshold scales with screen density.
     */
    val minFlingVelocity: Int

    // 当前页面的状态
    // 0x700 位：512 静止，256 动画中，1024 拖动中；0x70 位：16 上一页，32 下一页
    var pageState = INITIAL_STATE

    // 缓存已解析的页面
    private val pageCache = LruCache<Any, Any>(5)

    /**
     * Last level received, kept so that openChapter and refreshLayout can reapply it to chapters
     * that arrive or repaginate later.
     */
    private var battery: Float = 0f
    private var coverBitmap: Bitmap? = null

    /**
     * The DecelerateInterpolator factor of 1.25 makes automatic turns slow down toward their end.
     */
    init {
        val listener = PageGestureListener(this)
        gestureDetector = GestureDetectorHolder(context, listener)
        val interpolator = DecelerateInterpolator(1.25f)
        scroller = OverScroller(context, interpolator)

        val config = ViewConfiguration.get(context)
        minFlingVelocity = config.scaledMinimumFlingVelocity

        // Starting from INITIAL_STATE 0, these two calls give 0x200 and then 0x240, meaning at
        // rest with the direction field set to 64.
        updateFlags(512, 0x700)
        updateFlags(64, 0x70)

        // Allocated here because it is a val; onMeasure fills in its coordinates.
        bounds = Rect()
        gestureDetector.setIsLongpressEnabled(true)

        // 初始化动画
        renderer = SimplePageAnimation()

        val resource = context.resources
        val drawableDayComment = resource.getDrawable(R.drawable.ic_reader_comment_bg, null)
        // Gray fallback color passed with the drawable to each comment background.
        val defaultBgColor: Int = Color.parseColor("#FF888888")
        dayCommentBg = CommentBackground(drawableDayComment, defaultBgColor)

        val drawableNightComment =
            resource.getDrawable(R.drawable.ic_reader_comment_bg, null)
        val defaultNightCommentBgColor: Int = Color.parseColor("#FF888888")
        nightCommentBg = CommentBackground(
            drawableNightComment,
            defaultNightCommentBgColor
        )
    }


    /**
     * 翻页入口
     *
     */
     fun flipToNext() {
        // With no further page in this chapter and no next chapter loaded, the call only asks for
        // the next chapter to be loaded and starts no animation.
        if (!currentChapter!!.hasNextPage() && nextChapter == null) {
            (callback as ReaderCallbacks).loadNextChapterIfNeeded()
            return
        }
        // Marks the view as animating forward; computeScroll uses these flags to commit the page
        // once the scroll finishes.
        updateFlags(256, 0x700)
        updateFlags(32, 0x70)
        // The scroll starts one view size past the current offset and ends at -renderer.flipOvershoot() on
        // both axes. Example: offsetX 0, width 1080 starts at 1080 and moves by -1080 - g.
        scroller.startScroll(
            offsetX + viewWidth,
            offsetY + viewHeight,
            -offsetX - viewWidth - renderer.flipOvershoot(),
            -offsetY - viewHeight - renderer.flipOvershoot(),
            400
        )
        // Forces a draw pass, during which the View calls computeScroll and the scroll starts
        // advancing.
        postInvalidate()
    }

    /**
     * The scroll runs from the current offset up to the full view size. With offsetX 0 and width
     * 1080, x moves from 0 to 1080 over 400 ms.
     */
    fun flipToPrevious() {
        if (!currentChapter!!.hasPreviousPage() && prevChapter == null) {
            (callback as ReaderCallbacks).loadPrevChapterIfNeeded()
            return
        }
        updateFlags(256, 0x700)
        updateFlags(16, 0x70)
        scroller.startScroll(
            offsetX,
            offsetY, viewWidth - offsetX, viewHeight - offsetY, 400
        )
        postInvalidate()
    }

    /**
     * Renders the page that follows the current one into backBitmap before a forward turn. Inside
     * the chapter only TextPage entries are drawn. At the chapter's end, nextChapter is first
     * positioned at character 0. The background, commentBg and backBitmap must already exist.
     */
    fun prepareCommentOnNext() {
        if (currentChapter!!.hasNextPage()) {
            val chapter = currentChapter!!
            if (chapter.pages.get(chapter.pageIndex + 1) is TextPage) {
                chapter.drawTextPage(
                    commentBg!!,
                    background!!,
                    backBitmap!!,
                    chapter.pageIndex + 1,
                    pageLayout
                )
            }
        } else if (nextChapter != null) {
            nextChapter!!.seekToCharOffset(0)
            nextChapter!!.drawCommentPage(commentBg!!, background!!, backBitmap!!,pageLayout)
        }
    }

    // 刷新 entry 为评论状态
     fun prepareCommentOnPrev() {
        // Inside the chapter, a TextPage is rendered into backBitmap, and an EmptyPage hands
        // backBitmap to the chapter's bitmapSink, which openChapter connects for reversed
        // chapters. Otherwise the previous chapter's last page is drawn.
        if (currentChapter!!.hasPreviousPage()) {
            val chapter = currentChapter!!
            val page = chapter.pages.get(chapter.pageIndex - 1)
            if (page is TextPage) {
                chapter.drawTextPage(
                    commentBg!!,
                    background!!,
                    backBitmap!!,
                    chapter.pageIndex - 1,
                    pageLayout
                )
            } else if (page is EmptyPage) {
                chapter.bitmapSink?.onBitmap(backBitmap!!)
            }
        } else if (prevChapter != null) {
            val prevChapter: PageRenderer = prevChapter!!
            // The last page index is size - 1; for a 12-page chapter that is 11.
            prevChapter.setPageIndex(prevChapter.pages.size - 1)
            prevChapter.drawCommentPage(commentBg!!, background!!, backBitmap!!,pageLayout)
        }
    }

    /**
     * 暴露给外部的接口
     * - 用于处理页面改变后(包括章节属性/尺寸等变化后)的布局处理
     *
     */

    fun refreshLayout(updateDrawable: Boolean, clearCache: Boolean, reloadText: Boolean) {
        // The background drawable is sized to the layout, not to the view, so both must match for
        // it to fill the page.
        if (updateDrawable) {
            this.background = pageLayout.style.background(context)
            background?.setBounds(0, 0, pageLayout.width.toInt(), pageLayout.height.toInt())
            // 处理评论类型的页面背景
            this.commentBg = if (pageLayout.style.theme.isNight()) nightCommentBg else dayCommentBg
        }
        // Every loaded chapter is reprocessed. prepareText runs before paginate so pagination sees
        // the reloaded text, and commentRects from the old pagination are dropped.
        if (clearCache || reloadText) {
            pageCache.evictAll()
            if (currentChapter != null) {
                val chapter = currentChapter!!
                if (reloadText) chapter.prepareText(pageLayout)
                chapter.commentRects.clear()
                chapter.paginate(pageLayout)
            }
            if (nextChapter != null) {
                val chapter = nextChapter!!
                if (reloadText) chapter.prepareText(pageLayout)
                chapter.commentRects.clear()
                chapter.paginate(pageLayout)
            }
            if (prevChapter != null) {
                val chapter = prevChapter!!
                if (reloadText) chapter.prepareText(pageLayout)
                chapter.commentRects.clear()
                chapter.paginate(pageLayout)
            }
            // Repagination produces new pages, so the stored battery level is pushed to the
            // chapters again.
            setBattery(battery)
        }

        // Only a chapter marked ready is rendered into frontBitmap; postInvalidate runs either
        // way.
        if (currentChapter != null && currentChapter!!.isReady) {
            currentChapter!!.drawCommentPage(commentBg!!, background!!, frontBitmap!!,pageLayout)
        }
        postInvalidate()
    }

    /**
     * Reports the end of the book when the view model's current chapter has no next chapter and
     * the open chapter has no further page. The notice goes through readerEventListener, while the
     * chapter lookup goes through callback.
     */
    fun checkChapterEnd(): Boolean {
        val arrivedEnd: Boolean =
            (callback as ReaderCallbacks).fragment.viewModel.currentChapter().nextChapter == null && !currentChapter!!.hasNextPage()
        if (arrivedEnd) {
            readerEventListener?.apply {
                (this as ReaderCallbacks).showArrivedEndMessage()
            }
        }
        return arrivedEnd
    }

    /**
     * Mirror of checkChapterEnd for the start of the book, using prevChapter and hasPreviousPage.
     */
    fun checkChapterStart(): Boolean {
        val item = (callback as ReaderCallbacks).fragment.viewModel.currentChapter()
        val arrivedStart = item.prevChapter == null && !currentChapter!!.hasPreviousPage()
        if (arrivedStart) {
            readerEventListener?.apply {
                (this as ReaderCallbacks).showArrivedStartMessage()
            }
        }
        return arrivedStart
    }


    /**
     * Returns 0 when no chapter is open.
     */
    fun getCurrentPosition(): Long {
        return currentChapter?.charOffset ?: 0L
    }

     /**
      * Draws the current page into frontBitmap, the bitmap shown at rest.
      */
     fun redrawCurrent() {
        if (currentChapter != null && currentChapter!!.isReady) {
            currentChapter!!.drawCommentPage(commentBg!!, background!!, frontBitmap!!,pageLayout)
        }
        postInvalidate()
    }

    /**
     * Replaces the current chapter and sets its battery icon and optional render hooks. It
     * positions the chapter, drops both neighbours, redraws and reports progress, in that order.
     */
    fun openChapter(chapter: PageRenderer, item: UnlockItem?, position: Long) {
        this.currentChapter = chapter
        pageSource = item
        chapter.updateBatteryLevel(battery.toInt(), pageLayout)

        // 连接封皮
        if (chapter.isReversed) {
            // Reversed chapters get a blur callback as the sink that receives backBitmap for
            // EmptyPage entries in prepareCommentOnPrev.
            chapter.bitmapSink = BitmapBlurCallback(this, 0)
        }

        // 章节尾页
        if (chapter.isCommentPage) {
            chapter.pageRenderTarget = BitmapBlurCallback(this, 1)
        }

        // 位置为负时从第一页开始
        if (position < 0) {
            chapter.setPageIndex(0)
        } else {
            chapter.seekToCharOffset(position)
        }

        // Neighbours belong to the chapter being replaced, so they are cleared before the first
        // redraw.
        this.prevChapter = null
        this.nextChapter = null
        this.redrawCurrent()

        // Reports the page index that results from the seek above, together with the page count
        // and the chapter index.
        readerEventListener?.apply {
            chapter.chapterOffset
            (this as ReaderCallbacks).updateProgress(
                chapter.pageIndex,
                chapter.pages.size,
                chapter.chapterIndex
            )
        }
    }

    // 只更新 mask 覆盖的位
    fun updateFlags(flags: Int, mask: Int) {
        // Example: with pageState 0x240, updateFlags(256, 0x700) clears 0x700 to get 0x040 and
        // then ORs in 0x100, giving 0x140.
        pageState = pageState and mask.inv() or (flags and mask)
    }

    /**
     * The entry goes to every loaded chapter whose chapterIndex matches, under the given key of
     * its end-of-chapter comment drawable, followed by a redraw of the current page.
     */
    fun putPageEntry(chapter_index: Int, index: Int, entry: DrawableComment) {
        if (currentChapter != null && currentChapter!!.chapterIndex == chapter_index) {
            currentChapter!!.chapterEndCommentDrawable.comments.put(index, entry)
        }
        if (prevChapter != null && prevChapter!!.chapterIndex == chapter_index) {
            prevChapter!!.chapterEndCommentDrawable.comments.put(index, entry)
        }
        if (nextChapter != null && nextChapter!!.chapterIndex == chapter_index) {
            nextChapter!!.chapterEndCommentDrawable.comments.put(index, entry)
        }
        this.redrawCurrent()
    }

    override fun onCreateContextMenu(menu: ContextMenu) {
        super.onCreateContextMenu(menu)
    }

    /**
     * Requests a garbage collection once the view leaves the window; the platform may ignore the
     * request.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        System.gc()
    }

    /**
     * Picks the bitmap order from pageState. When dragging or animating, direction 16 passes front
     * then back, and 32 passes back then front. At rest, only frontBitmap is drawn with the last
     * flag false. When animating with direction 64, a positive offset (offsetY for the curl
     * renderer, offsetX otherwise) selects front-first.
     */
    override fun onDraw(canvas: Canvas) {
        if ((pageState and 0x700) == 1024) {
            if ((pageState and 0x70) == 16) {
                renderer.draw( canvas,frontBitmap, backBitmap, scrollX, scrollY, true)
            } else if ((pageState and 0x70) == 32) {
                renderer.draw( canvas,backBitmap, frontBitmap, scrollX, scrollY, true)
            }
        }
        if ((pageState and 0x700) == 512) {
            renderer.draw(canvas, frontBitmap, null, scrollX, scrollY, false)
        }
        if ((pageState and 0x700) == 256 && (pageState and 0x70) == 16) {
            renderer.draw( canvas,frontBitmap, backBitmap, scrollX, scrollY, true)
        }
        if ((pageState and 0x700) == 256 && (pageState and 0x70) == 32) {
            renderer.draw(canvas,backBitmap, frontBitmap, scrollX, scrollY, true)
        }
        if ((pageState and 0x700) == 256 && (pageState and 0x70) == 64) {
            if (if (renderer is CurlPageAnimation) offsetY > 0 else offsetX > 0) {
                renderer.draw(canvas,frontBitmap, backBitmap, scrollX, scrollY, true)
            } else {
                renderer.draw( canvas,backBitmap, frontBitmap, scrollX, scrollY, true)
            }
        }
    }

    /**
     * Measured size is cached here because the flip scrolls and setCoverItem read viewWidth and
     * viewHeight rather than the View getters.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = measuredWidth
        viewHeight = measuredHeight
        bounds[viewWidth / 4, viewHeight / 4, viewWidth * 3 / 4] = viewHeight * 3 / 4
    }

    /**
     * Zero sizes are skipped. Each RGB_565 bitmap uses 2 bytes per pixel and no alpha, so at
     * 1080x1920 each takes 4,147,200 bytes. refreshLayout(true, true, false) rebuilds the
     * drawables and repaginates without reloading text.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w > 0 && h > 0) {
            val config = Bitmap.Config.RGB_565
            frontBitmap = Bitmap.createBitmap(w, h, config)
            backBitmap = Bitmap.createBitmap(w, h, config)
            pageLayout.width = w.toFloat()
            pageLayout.height = h.toFloat()
            refreshLayout(true, true, false)
        }
    }

    /**
     * The detector's return value decides whether the view consumes the touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * Mode 1 gives TransformPageAnimation(1) with a Matrix, mode 2 gives the curl renderer with a
     * Matrix, and mode 3 gives TransformPageAnimation(0) with an anti-aliased Paint. Every other
     * value, including 0, gives SimplePageAnimation.
     */
    fun setAnimatorRender(mode: Int) {
        renderer = when (mode) {
            1 -> TransformPageAnimation(1).apply {
                drawTool = Matrix()
            }
            2 -> CurlPageAnimation().apply {
                matrix = Matrix()
            }
            3 -> TransformPageAnimation(0).apply {
                drawTool = Paint(Paint.ANTI_ALIAS_FLAG)
            }
            0 -> SimplePageAnimation()
            else -> SimplePageAnimation()
        }
    }

    // 设置电量时，还要渲染页面的电池图标
     fun setBattery(level: Float) {
        // The level is truncated to an Int for each chapter, so 87.9 is drawn as 87.
        battery = level
        currentChapter?.updateBatteryLevel(level.toInt(), pageLayout)
        nextChapter?.updateBatteryLevel(level.toInt(), pageLayout)
        prevChapter?.updateBatteryLevel(level.toInt(), pageLayout)
    }

     /**
      * Must be a ReaderCallbacks instance, because flips and the start/end checks cast it to that
      * type.
      */
     fun setCallback(callback: PageListener) {
        this.callback = callback
    }

     /**
      * Redraws only when the open chapter is reversed and on its first page, the only state in
      * which the shown code rechecks the cover.
      */
     fun setCoverBitmap(coverBitmap: Bitmap) {
        this.coverBitmap = coverBitmap
        if (currentChapter != null && currentChapter!!.isReversed && !currentChapter!!.hasPreviousPage()) {
            redrawCurrent()
        }
    }

     /**
      * Wraps the book and splits its name into lines that fit the text width. That width is the
      * view width minus both sides' padding; with width 1080, padding 48 and extra 12, the title
      * is broken at 1080 - 120 = 960.
      */
     fun setCoverItem(item: Book) {
        val holder = BookShelfDao(item, context)
        this.coverItem = holder
        var width: Float = viewWidth.toFloat()
        // 获取页面边距
        val padding = pageLayout.style.horizontalPadding()
        val extra = pageLayout.style.extraPadding()
        width -= ((padding + extra) * 2f)
        // 注意计算行数, 否则显示不全
        val lines = pageLayout.breakLines(width, item.name)
        // The line list is replaced, not appended, so repeated calls do not accumulate lines.
        holder.lines.clear()
        holder.lines.addAll(lines)
    }

    /**
     * 设置拖动页面
     */
    override fun computeScroll() {
        // Only the animating state moves; at rest or while dragging, scrollX and scrollY are left
        // to other code.
        if ((pageState and 0x700) != 256) {
            return
        }
        // While the scroller is running, each invalidate causes another draw pass, which calls
        // computeScroll again until the scroll ends.
        if (scroller.computeScrollOffset()) {
            // 自动翻页
            scrollX = scroller.getCurrX().toFloat()
            scrollY = scroller.getCurrY().toFloat()
            invalidate()
        } else {
            // Forward commit. Inside a chapter, the page index moves up one and the character
            // offset follows. At a boundary, nextChapter becomes current, the old current becomes
            // prevChapter, progress is reported from page 0, and the next chapter is preloaded
            // unless the new one is a comment page.
            if ((pageState and 0x70) == 32) {
                if (currentChapter!!.hasNextPage()) {
                    // 翻到下一页
                    val chapter = currentChapter!!
                    chapter.pageIndex++
                    chapter.updateCharOffset()

                    // 交换两页
                    val temp = frontBitmap
                    frontBitmap = backBitmap
                    backBitmap = temp

                    readerEventListener?.apply {
                        chapter.chapterOffset
                        (this as ReaderCallbacks).updateProgress(
                            chapter.pageIndex,
                            chapter.pages.size,
                            chapter.chapterIndex
                        )
                    }
                } else if (nextChapter != null) {
                    // 章节模式，翻页
                    prevChapter = currentChapter
                    currentChapter = nextChapter
                    nextChapter = null
                    // 交换两页
                    val temp = frontBitmap
                    frontBitmap = backBitmap
                    backBitmap = temp
                    readerEventListener?.apply {
                        val chapter = currentChapter!!
                        chapter.chapterOffset
                        (this as ReaderCallbacks).updateProgress(
                            0,
                            chapter.pages.size,
                            chapter.chapterIndex
                        )
                        (this as ReaderCallbacks).onChapterLoaded(chapter.chapterIndex)
                    }
                    if (callback != null) {
                        if (currentChapter != null && !currentChapter!!.isCommentPage) {
                            (callback as ReaderCallbacks).preloadNextChapter()
                        }
                    }
                }
                // A chapter that is a comment page is not kept as the previous neighbour after a
                // forward turn.
                if (prevChapter != null && prevChapter!!.isCommentPage) {
                    prevChapter = null
                }
            } else if ((pageState and 0x70) == 16) {
                // Backward commit, mirroring the forward case. At a boundary, the old current
                // becomes nextChapter, and progress is reported with the page index the previous
                // chapter already holds.
                if (currentChapter!!.hasPreviousPage()) {
                    // 翻到上一页
                    val chapter = currentChapter!!
                     chapter.pageIndex--
                     chapter.updateCharOffset()

                    // 交换两页
                    val temp = frontBitmap
                    frontBitmap = backBitmap
                    backBitmap = temp

                     readerEventListener?.apply {
                        chapter.chapterOffset
                        (this as ReaderCallbacks).updateProgress(
                            chapter.pageIndex,
                            chapter.pages.size,
                            chapter.chapterIndex
                        )
                    }
                } else if (prevChapter != null) {
                    // 章节模式，翻页
                   val chapter = prevChapter!!
                    nextChapter = currentChapter
                    currentChapter = prevChapter
                    prevChapter = null
                    // 交换两页
                    val temp = frontBitmap
                    frontBitmap = backBitmap
                    backBitmap = temp

                    readerEventListener?.apply {
                        currentChapter!!.chapterOffset
                        (this as ReaderCallbacks).updateProgress(
                            chapter.pageIndex,
                            chapter.pages.size,
                            currentChapter!!.chapterIndex
                        )
                        (this as ReaderCallbacks).onChapterLoaded(
                            currentChapter!!.chapterIndex
                        )
                    }
                }
                // Likewise, a comment-page chapter is not kept as the next neighbour after a
                // backward turn.
                if (nextChapter != null && nextChapter!!.isCommentPage) {
                    nextChapter = null
                }
            }

            // Returns to the resting state 512 with direction 64 and zero scroll, so the next draw
            // shows only frontBitmap.
            updateFlags(512, 0x700)
            updateFlags(64, 0x70)
            scrollX = 0f
            scrollY = 0f
            // 刷新 View
            invalidate()
        }
    }

    // A theme change redraws the drawables, a layout change repaginates, a language change reloads the text.
    override fun onOptionChanged(themeChanged: Boolean, layoutChanged: Boolean, langChanged: Boolean) =
        refreshLayout(themeChanged, layoutChanged, langChanged)

    // The battery broadcast hands the level as an Int.
    fun setBattery(level: Int) = setBattery(level.toFloat())

    // The gesture listener's names for the drag position.
    var dragX: Float
        get() = scrollX
        set(value) { scrollX = value }

    /**
     * Same pass-through for the vertical position.
     */
    var dragY: Float
        get() = scrollY
        set(value) { scrollY = value }

    /**
     * Starting value of pageState; init immediately rewrites both fields through updateFlags.
     */
    companion object {
        const val INITIAL_STATE: Int = 0
    }
}
