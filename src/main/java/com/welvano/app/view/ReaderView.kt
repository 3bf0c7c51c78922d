package com.welvano.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.OverScroller
import com.welvano.app.model.PageItem
import group.deny.app.reader.BookmarkDrawable
import group.deny.app.reader.ChapterItem
import model.TextPage
import nb.CoverAnimRender
import nb.NoneAnimRender
import nb.PageRender
import typesetting.PageLayout

/**
 * The reader's page area: the current page with the pages before and after it (PageViews over one
 * another), turned by taps and drags through [ReaderViewGestureListener] and animated by [render].
 * The view's scrollX/scrollY carry the drag: the forward rest position is (viewWidth, viewHeight),
 * the backward one is 0.
 */
class ReaderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), group.deny.reader.config.OptionObserver {
    lateinit var pageLayout: PageLayout
    var readerEventListener: ReaderEventListener? = null
    var chapterEndGiftListener: OnChapterEndGiftAndCommentClickListener? = null
    var onEndAdClickListener: OnEndAdClickListener? = null
    var onStartReadClickListener: OnStartReadClickListener? = null
    var menuAreaClickListener: OnMenuAreaClickListener? = null
    var callback: ReaderCallback? = null
    var render: PageRender = NoneAnimRender()

    val scroller = OverScroller(context, DecelerateInterpolator(1.25f))
    val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val gestureListener = ReaderViewGestureListener(this)
    private val gestureDetector = GestureDetector(context, gestureListener)
    private var downEvent: MotionEvent? = null

    /** Bits 0x700: 256 settling, 512 touch down, 1024 dragging; bits 0x70: 64 undecided, 16 backward, 32 forward. */
    var stateFlags = 512 or 64
    var pageOffsetX = 0
    var pageOffsetY = 0
    var viewWidth = 0
    var viewHeight = 0

    /** The middle of the page, where a tap opens the menu. */
    var visibleRect: Rect? = Rect()

    var mPreChapterItem: ChapterItem? = null
    var mCurrentChapterItem: ChapterItem? = null
    var mNextChapterItem: ChapterItem? = null
    var currentPageView: PageView? = null
    private var prePageView: PageView? = null
    private var nextPageView: PageView? = null
    val preChapterPages: List<PageView> get() = listOfNotNull(prePageView)
    val nextChapterPages: List<PageView> get() = listOfNotNull(nextPageView)

    /** The page that a settle animation turns to when it ends: 1 next, -1 previous, 0 none. */
    private var pendingTurn = 0
    private var backward = false

    fun setStateFlags(value: Int, mask: Int) {
        stateFlags = stateFlags and mask.inv() or value
    }

    fun setAnimatorRender(mode: Int) {
        render = if (mode == 1) CoverAnimRender() else NoneAnimRender()
        bindPages()
    }

    fun setChapter(chapter: ChapterItem) {
        mCurrentChapterItem = chapter
        if (!chapter.layoutReady) paginate(chapter)
        bindPages()
    }

    private fun paginate(chapter: ChapterItem) {
        if (viewWidth == 0 || !::pageLayout.isInitialized) return
        chapter.mBookmarkDrawable = BookmarkDrawable(context)
        chapter.prepareText(pageLayout)
        chapter.paginate(pageLayout)
    }

    fun getPrePageView(): PageView? = prePageView

    fun hasPrevPage() = mCurrentChapterItem?.hasPreviousPage() ?: false

    fun hasNextPage() = mCurrentChapterItem?.hasNextPage() ?: false

    /** At the first loaded page the reader asks for the previous chapter, as [handleEndOfBook] asks for the next, and turns no page. */
    fun isBeforeFirstChapter(): Boolean {
        if (hasPrevPage() || mPreChapterItem != null) return false
        pagedBackFrom = currentPageView?.currentPageItem?.chapterId
        callback?.onMenuShown()
        return true
    }

    /** The chapter whose first page was turned back: the chapter before it opens at its last page. */
    var pagedBackFrom: Int? = null

    /** At the last loaded page the reader asks for the next chapter and turns no page. */
    fun handleEndOfBook(): Boolean {
        if (hasNextPage() || mNextChapterItem != null) return false
        callback?.onPageTurn()
        return true
    }

    fun scrollToNextPage() = settle(1, viewWidth, viewHeight, 0, 0)

    fun scrollToPrevPage() = settle(-1, 0, 0, viewWidth, viewHeight)

    /** A drag goes on from where it is; a tap starts at the rest position. */
    private fun settle(turn: Int, restX: Int, restY: Int, toX: Int, toY: Int) {
        val dragged = stateFlags and 0x700 == 1024
        val fromX = if (dragged) scrollX else restX
        val fromY = if (dragged) scrollY else restY
        pendingTurn = turn
        backward = turn < 0
        if (backward) prePageView?.visibility = VISIBLE
        setStateFlags(256, 1792)
        scroller.startScroll(fromX, fromY, toX - fromX, toY - fromY, 400)
        postInvalidate()
    }

    /** null while dragging; 0 when a drag springs back; 1 when the running turn is to end at once. */
    fun notifyScrollProgress(progress: Float?) {
        when (progress) {
            0f -> {
                pendingTurn = 0
                backward = stateFlags and 0x70 == 16
            }
            1f -> finishTurn()
        }
    }

    private fun finishTurn() {
        scroller.forceFinished(true)
        val turn = pendingTurn
        pendingTurn = 0
        if (turn > 0) turnPage(1) else if (turn < 0) turnPage(-1)
        setStateFlags(512, 1792)
        setStateFlags(64, 112)
        scrollTo(0, 0)
        bindPages()
    }

    private fun turnPage(step: Int) {
        val chapter = mCurrentChapterItem ?: return
        val index = chapter.pageIndex + step
        if (index in chapter.pages.indices) {
            chapter.setPageIndex(index)
        } else if (step > 0 && mNextChapterItem != null) {
            mPreChapterItem = chapter
            mCurrentChapterItem = mNextChapterItem!!.apply { setPageIndex(0) }
            mNextChapterItem = null
        } else if (step < 0 && mPreChapterItem != null) {
            mNextChapterItem = chapter
            mCurrentChapterItem = mPreChapterItem!!.apply { setPageIndex(pages.size - 1) }
            mPreChapterItem = null
        }
    }

    private fun pageItem(chapter: ChapterItem, index: Int): PageItem {
        val page = chapter.pages[index]
        return PageItem(
            if (page is TextPage) PageItem.PageStyle.CONTENT else PageItem.PageStyle.COVER,
            chapter.chapterIndex, page, index, chapter.pages.size, chapter.title, chapter.content,
            if (index == 0) pageLayout.layoutLines(null, chapter.title) else emptyList(),
            paragraphCommentCounts = paragraphComments[chapter.chapterIndex].orEmpty()
        )
    }

    /** Shows the current page, with the page before it below and the page after it beneath, each at rest. */
    private fun bindPages() {
        val chapter = mCurrentChapterItem ?: return
        if (!chapter.layoutReady) return
        removeAllViews()
        val prev = when {
            chapter.pageIndex > 0 -> pageItem(chapter, chapter.pageIndex - 1)
            mPreChapterItem?.layoutReady == true -> mPreChapterItem!!.let { pageItem(it, it.pages.size - 1) }
            else -> null
        }
        val next = when {
            hasNextPage() -> pageItem(chapter, chapter.pageIndex + 1)
            mNextChapterItem?.layoutReady == true -> pageItem(mNextChapterItem!!, 0)
            else -> null
        }
        nextPageView = next?.let(::addPage)
        currentPageView = addPage(pageItem(chapter, chapter.pageIndex))
        prePageView = prev?.let(::addPage)?.apply {
            render.updateScroll(this, null, 0, 0, viewWidth, viewHeight)
            visibility = INVISIBLE
        }
    }

    private fun addPage(item: PageItem) = PageView(pageLayout, context, item).also {
        it.render = render
        it.mViewWidth = viewWidth
        it.mViewHeight = viewHeight
        it.extraViewFactory = extraViewFactory
        it.mBookmarkDrawable = bookmarkDrawable
        it.mChapterEndGiftAndCommentDrawable = giftAndCommentDrawable
        it.mSelectedParagraphDrawable = selectedParagraphDrawable
        it.mChapterEndCommentListDrawable = commentListDrawable
        it.showParagraphComments = paragraphCommentBg != null
        it.mCommentBgDrawable = if (pageLayout.option.theme.isDarkMode()) paragraphCommentBgNight else paragraphCommentBg
        addView(it)
    }

    fun redrawCurrentPage() {
        currentPageView?.invalidateIfSized()
    }

    override fun computeScroll() {
        if (stateFlags and 0x700 != 256) return
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            if (backward) {
                render.updateScroll(prePageView, currentPageView, scrollX, scrollY, viewWidth, viewHeight)
            } else {
                render.updateScroll(currentPageView, nextPageView, scrollX, scrollY, viewWidth, viewHeight)
            }
            postInvalidate()
        } else {
            finishTurn()
        }
    }

    /** The drag lives in scrollX/scrollY; the pages are placed by [render], so the children draw unshifted. */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        canvas.translate(scrollX.toFloat(), scrollY.toFloat())
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        visibleRect = Rect(w / 4, h / 4, w * 3 / 4, h * 3 / 4)
        if (::pageLayout.isInitialized) {
            pageLayout.pageWidth = w.toFloat()
            pageLayout.pageHeight = h.toFloat()
            listOfNotNull(mPreChapterItem, mCurrentChapterItem, mNextChapterItem).forEach(::paginate)
        }
        // A page shown on its own (showPage) stays and takes the new size.
        pages().forEach { it.mViewWidth = w; it.mViewHeight = h }
        bindPages()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) downEvent = MotionEvent.obtain(event)
        val flung = gestureDetector.onTouchEvent(event) && event.action == MotionEvent.ACTION_UP
        // A drag that ends without a fling still turns the page or springs back.
        if (!flung && event.action == MotionEvent.ACTION_UP && stateFlags and 0x700 == 1024) {
            gestureListener.onFling(downEvent, event, 0f, 0f)
        }
        return true
    }

    /** The page on screen, as the reader activity's back press reads it. */
    val pageView: PageView? get() = currentPageView
    /** The bookmarked positions of the chapter, as the reader screen hands them over. */
    private var bookmarkPositions: List<Int> = emptyList()

    fun setBookmarks(positions: List<Int>) {
        bookmarkPositions = positions
        redrawCurrentPage()
    }

    private val currentTextPage: TextPage?
        get() = mCurrentChapterItem?.let { it.pages.getOrNull(it.pageIndex) as? TextPage }

    /** Where the shown page starts in the chapter text. */
    val currentPosition: Long get() = (currentTextPage?.charOffset ?: 0).toLong()

    /** The text of the shown page (empty on a page without text). */
    val chapterPageWords: String
        get() {
            val text = mCurrentChapterItem?.preparedText ?: return ""
            val lines = currentTextPage?.lines ?: return ""
            if (lines.isEmpty()) return ""
            return text.substring(lines.first().start.coerceIn(0, text.length), lines.last().end.coerceIn(0, text.length))
        }

    /** The bookmarks that fall on the shown page. */
    val currentBookmarkPosition: List<Int>
        get() {
            val lines = currentTextPage?.lines ?: return emptyList()
            if (lines.isEmpty()) return emptyList()
            val range = lines.first().start until lines.last().end
            return (bookmarkPositions + (mCurrentChapterItem?.bookmarkPosition ?: emptyList())).filter { it in range }.distinct()
        }

    fun jumpToPage(index: Int) {
        val chapter = mCurrentChapterItem ?: return
        if (chapter.pages.isEmpty()) return
        chapter.pageIndex = index.coerceIn(0, chapter.pages.size - 1)
        bindPages()
    }

    /** The chapter [chapterId]'s comments changed (its comment dialog closed): its shown page is drawn again, where it is. */
    fun scrollToPosition(chapterId: Int) {
        if (mCurrentChapterItem?.chapterIndex == chapterId) redrawCurrentPage()
    }

    /** The reader screen's layout and the factory of the views its special pages carry. */
    var readerLayout: PageLayout
        get() = pageLayout
        set(value) {
            pageLayout = value
        }

    private var extraViewFactory: extraview.ExtraViewFactory? = null

    fun setExtraViewFactory(factory: extraview.ExtraViewFactory) {
        extraViewFactory = factory
        bindPages()
    }

    /** A changed reader option lays the shown chapter and the chapters beside it out again. */
    override fun onOptionChanged(themeChanged: Boolean, layoutChanged: Boolean, langChanged: Boolean) {
        val chapter = mCurrentChapterItem ?: return
        if (layoutChanged || langChanged) listOfNotNull(mPreChapterItem, chapter, mNextChapterItem).forEach(::paginate)
        bindPages()
    }

    fun setBattery(level: Int) {
        currentPageView?.setBatteryLevel(level)
        prePageView?.setBatteryLevel(level)
        nextPageView?.setBatteryLevel(level)
    }

    /** Draws the shown page again (the clock in its status line moved on). */
    fun refresh(relayout: Boolean, keepPosition: Boolean, animate: Boolean) {
        if (relayout) mCurrentChapterItem?.let(::paginate)
        if (relayout) bindPages() else redrawCurrentPage()
    }

    /** The comments shown at the end of each chapter (by chapter id), with their loaded avatars. */
    val endComments = HashMap<Int, Any>()

    fun setEndComments(pair: Pair<Int, Any>) {
        endComments[pair.first] = pair.second
        redrawCurrentPage()
    }

    fun updateChapterEndCommentData(comments: List<pagemodel.CommentItem>, chapterId: Int) {
        endComments[chapterId] = comments
        redrawCurrentPage()
    }

    /** The badge drawables of the paragraph comment counts, by day and by night. */
    var paragraphCommentBg: com.welvano.app.drawable.CommentBaseDrawable? = null
    var paragraphCommentBgNight: com.welvano.app.drawable.CommentBaseDrawable? = null

    fun initParagraphData(commentBgNormal: com.welvano.app.drawable.CommentBaseDrawable, commentBgNight: com.welvano.app.drawable.CommentBaseDrawable) {
        paragraphCommentBg = commentBgNormal
        paragraphCommentBgNight = commentBgNight
    }

    /** Shows the pages again with their paragraphs' comment badges. */
    fun showParagraphComments() = bindPages()

    /** The paragraph comment counts of each chapter (by chapter id; paragraph id to count), drawn as the badges of its pages. */
    val paragraphComments = HashMap<Int, Map<Int, Int>>()

    fun setParagraphComments(pair: Pair<Int, Map<String, Int>>) {
        paragraphComments[pair.first] = pair.second.entries.associate { it.key.toInt() to it.value }
        bindPages()
    }

    /** The book's cover page changed (action: what changed); the shown page is drawn again. */
    fun updateCoverData(action: Int) = redrawCurrentPage()

    /** New payment data (channels, products, balance) for the payment pages: each shown page's extra view takes it. */
    fun updateCachePageExtraData(extraData: Any, chapter: Any?) {
        listOfNotNull(prePageView, currentPageView, nextPageView).forEach { it.refreshExtraData(extraData) }
    }

    /** A chapter the reader loaded, as this view lays it out: its first page's title and text. */
    private fun chapterItemOf(content: mb.ChapterContent): ChapterItem {
        val page = content.createPage()
        return ChapterItem(content.getChapterIndex(), page.chapterTitle, page.content, false)
    }

    /** Opens a loaded chapter at its first page; [elapsed] is how long the load took. A chapter shown as one other page (a payment page) shows that page. */
    fun showChapter(content: mb.ChapterContent, elapsed: Long) {
        mPreChapterItem = null
        mNextChapterItem = null
        val page = content.createPage()
        if (page.style != PageItem.PageStyle.CONTENT) return showPage(page.apply { paymentData = content.pageNavigator })
        setChapter(chapterItemOf(content))
    }

    /** Lays the shown chapter out again from its reloaded content, at the page it was on. */
    fun refreshChapter(content: mb.ChapterContent, silent: Boolean) {
        val index = mCurrentChapterItem?.pageIndex ?: 0
        setChapter(chapterItemOf(content))
        jumpToPage(index)
    }

    /** Shows one page that is not a chapter's text (a locked chapter's unlock page) in place of the chapter. */
    fun showPage(item: PageItem) {
        mPreChapterItem = null
        mCurrentChapterItem = null
        mNextChapterItem = null
        removeAllViews()
        prePageView = null
        nextPageView = null
        currentPageView = addPage(item)
    }

    /** Shows [content] in place of the current chapter, keeping the chapters around it. */
    fun setChapter(content: mb.ChapterContent, silent: Boolean) = setChapter(chapterItemOf(content))
    /** The drawables every page of this view draws its bookmark, chapter-end rows and paragraph highlight with. */
    private var bookmarkDrawable: app.framework.common.ui.reader_group.drawable.BookmarkDrawable? = null
    private var giftAndCommentDrawable: com.welvano.app.drawable.GiftCommentDrawable? = null
    private var selectedParagraphDrawable: com.welvano.app.drawable.HighlightDrawable? = null
    private var commentListDrawable: com.welvano.app.drawable.PopularCommentsDrawable? = null

    private fun pages() = listOfNotNull(prePageView, currentPageView, nextPageView)

    fun setBookmarkDrawable(drawable: app.framework.common.ui.reader_group.drawable.BookmarkDrawable) {
        bookmarkDrawable = drawable
        pages().forEach { it.mBookmarkDrawable = drawable }
    }

    fun setChapterEndGiftAndCommentDrawable(drawable: com.welvano.app.drawable.GiftCommentDrawable) {
        giftAndCommentDrawable = drawable
        pages().forEach { it.mChapterEndGiftAndCommentDrawable = drawable }
    }

    fun setSelectedParagraphDrawable(drawable: com.welvano.app.drawable.HighlightDrawable) {
        selectedParagraphDrawable = drawable
        pages().forEach { it.mSelectedParagraphDrawable = drawable }
    }

    fun setChapterEndCommentListDrawable(drawable: com.welvano.app.drawable.PopularCommentsDrawable) {
        commentListDrawable = drawable
        pages().forEach { it.mChapterEndCommentListDrawable = drawable }
    }
}
