/*
 * Routes the reader screen's callbacks from the page view, the settings panel, the comment dialogs
 * and the book detail screen into a WelvaNoFragment and its view model. Each handler reads or
 * changes fragment state such as lastPageIndex, isBackgroundApplied, isFirstLaunch and the chapter
 * list adapter, then asks the view model to load, preload, bookmark or save something, and updates
 * readerSettingView to match. Chapter moves set lastPageIndex and call requestChapterWithDelay.
 * onChapterLoaded then syncs the view model's current chapter, the catalog selection, the bookmark
 * icon and the comments, and sends view reports. Display options are changed on
 * readerConfig().options and then published with notifyChanged.
 */
package app.framework.common.ui.reader_group

import android.content.Intent
import android.graphics.Typeface
import android.view.WindowManager
import androidx.core.os.bundleOf
import reader.ChapterNeedAction as LockedChapter
import com.appsflyer.AppsFlyerLib
import com.welvano.app.model.PageItem.PageStyle
import com.welvano.app.view.OnChapterEndGiftAndCommentClickListener
import com.welvano.app.view.OnMenuAreaClickListener
import com.welvano.app.view.ReaderCallback
import com.welvano.app.view.ReaderEventListener
import androidx.core.content.res.ResourcesCompat as LocalHolder
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.data.worker.SyncCallback
import group.deny.app.util.AppUtils
import group.deny.app.reader.ChapterItem as ChapterContentItem
import kotlin.Pair
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity
import net.lorrefen.foxnovel.app.bookdetail.BookDetailMoveListener
import net.lorrefen.foxnovel.app.reader.ReaderSettingListener
import net.lorrefen.foxnovel.app.reader.ReaderSettingsSink
import net.lorrefen.foxnovel.app.reader.TextFontType
import net.lorrefen.foxnovel.app.reader.dialog.comment.CommentPositionListener
import net.lorrefen.foxnovel.app.reader.dialog.comment.CommentRangeListener
import dao.ErrorLogger
import schedulers.SchedulerHolder
import io.reactivex.Completable
import sizes.SpacingScale
import theme.ThemeFactory as ThemeRepository

/**
 * Holds no reader state of its own; every handler goes through fragment, its binding and its
 * viewModel(). type only selects a branch in onRangeSelected and onItemMoved, and both branches
 * make the same call.
 */
class WelvaNoListener(
    val fragment: WelvaNoFragment,
    val type: Int
) : OnChapterEndGiftAndCommentClickListener, CommentPositionListener, SyncCallback, OnMenuAreaClickListener, ReaderSettingListener, BookDetailMoveListener, CommentRangeListener, ReaderEventListener, ReaderCallback, ReaderSettingsSink, () -> Unit {

    override fun onRangeSelected(position: Int, total: Int) {
        when(type){
            // Whatever the type, the selected range is passed unchanged to removeReadCount.
            6-> fragment.viewModel().removeReadCount(position, total)
            else -> fragment.viewModel().removeReadCount(position, total)
        }
    }

    override fun onPositionSelected(position: Int) {
        // The page view scrolls first, and then end-of-chapter comments are loaded for that same
        // position with the flag set to true.
        fragment.binding.readerPageView.scrollToPosition(position)
        fragment.viewModel().loadEndComments(position, true)
    }

    override fun onFontChanged() {
        // Acts as a library toggle. While isReadingLogEnabled is true, the action runs
        // autoSubscribeAction and shows the book as not in the library. Otherwise it adds the book
        // to the bookshelf, marks it as in the library and sends add-to-library events.
        if (fragment.viewModel().isReadingLogEnabled) {
            val viewModel = fragment.viewModel()
            // autoSubscribeAction runs on the background scheduler, not the caller's thread, and
            // its disposable is kept in the view model's disposables.
            viewModel.disposables.add(Completable.fromAction { viewModel.autoSubscribeAction() }.subscribeOn(SchedulerHolder.background).subscribe())
            fragment.binding.readerSettingView.setInLibrary(false)
        } else {
            fragment.viewModel().addToBookshelf()
            fragment.binding.readerSettingView.setInLibrary(true)
            com.bumptech.glide.EventLoggers.logReaderAddToWishlist(fragment.bookId().toString())
            // A missing catalog item or sourceId is sent as the text "null". The "2" here is a
            // different literal from the "3" that onExitReader sends.
            fragment.run { SensorsAnalytics.trackAddToLibrary(bookId().toString(), viewModel().getCatalogItem()?.sourceId?.toString() ?: "null", "2", true) }
        }
    }

    override fun onProgressChanged(index: Int) {
        fragment.binding.readerPageView.jumpToPage(index)
    }

    override fun setBrightness(brightness: Int) {
        fragment.run {
            // Despite the parameter name, the value picks a line height. SpacingScale.valueAt maps
            // the slider index to a height, and the settings view is then shown the height the
            // options actually hold.
            readerConfig().options.updateLineHeight(SpacingScale.valueAt(brightness))
            binding.readerSettingView.setLineHeight(readerConfig().options.currentLineHeight())
            readerConfig().options.notifyChanged()
        }
    }

    override fun onPageTurn() {
        // While the loading overlay is visible, the tap is ignored, so chapter requests cannot
        // pile up.
        if (fragment.isLoadingVisible) return

        val nextIndex = fragment.viewModel().getCurrentChapter().nextId
        // A null nextChapterId means there is no following chapter: the reader shows a toast and
        // opens the book's end page.
        if (nextIndex == null) {
            AppUtils.toast(fragment.requireContext(), fragment.getString(R.string.message_reach_ending))
            fragment.startActivity(Intent(fragment.requireContext(), net.lorrefen.foxnovel.app.reader.EndActivity::class.java).putExtra("book_id", fragment.bookId()))
            return
        }
        // lastPageIndex is set before the request, so the fragment knows which chapter is on its
        // way; the delay of 0L asks for it at once.
        fragment.lastPageIndex = nextIndex
        fragment.viewModel().requestChapterWithDelay(0L, fragment.lastPageIndex, false)
    }

    override fun onThemeChanged() {
        // In day mode the settings panel shows the stored themeName. In night mode it always shows
        // "night_theme", whatever day theme is stored.
        if (fragment.readerConfig().options.dayNight.isDay()) {
            val themeName = fragment.readerConfig().options.themeName
            fragment.binding.readerSettingView.setTheme(themeName)
        } else {
            fragment.binding.readerSettingView.setTheme("night_theme")
        }
    }

    override fun onNightModeChanged(isNight: Boolean) {
        // Subscribers of prepareSubject get the new mode before the background and the panel
        // change.
        fragment.viewModel().prepareSubject.onNext(isNight)
        // The Day/Night button: the night theme, or back to the day theme kept from before it.
        setBackground(if (isNight) "night_theme" else fragment.readerConfig().options.previousThemeId.ifEmpty { "theme.1" })
        // onThemeChanged runs after setBackground, so the panel reads the day/night state that
        // setBackground has just written.
        onThemeChanged()
    }

    override fun onMenuShown() {
        if (fragment.isLoadingVisible) return

        // Mirrors onPageTurn, but goes to the previous chapter. At the first chapter it only shows
        // a toast; no end screen opens.
        val prevIndex = fragment.viewModel().getCurrentChapter().prevId
        if (prevIndex == null) {
            AppUtils.toast(fragment.requireContext(), fragment.getString(R.string.message_reach_starting))
            return
        }
        fragment.lastPageIndex = prevIndex
        fragment.viewModel().requestChapterWithDelay(0L, fragment.lastPageIndex, false)
    }

    override fun setTextFontType(textFont: TextFontType) {
        when(textFont) {
            // Lato and Libre Baskerville are loaded from bundled font resources; any other
            // TextFontType falls back to Typeface.DEFAULT.
            TextFontType.LATO -> fragment.readerConfig().options.updateTypeface(LocalHolder.getFont(fragment.requireContext(), R.font.lato_font))
            TextFontType.LIBRE -> fragment.readerConfig().options.updateTypeface(LocalHolder.getFont(fragment.requireContext(), R.font.librebaskerville_font))
            else -> fragment.readerConfig().options.updateTypeface(Typeface.DEFAULT)
        }
        fragment.readerConfig().options.notifyChanged()
        // saveFont runs after the options are notified, so the choice is stored only once it has
        // been shown.
        fragment.viewModel().saveFont(textFont)
    }

    override fun onMenuHidden() {
        fragment.apply {
            // The system bars are toggled before the book detail screen opens; its result comes
            // back to the fragment with request code 666.
            toggleSystemBars()
            startActivityForResult(
                Intent(requireContext(), BookDetailActivity::class.java).putExtra("book_id", bookId().toString()),
                666
            )
        }
    }

    override fun setLineSpacing(index: Int) {
        val lineSpace = SpacingScale.valueAt(index)
        fragment.apply {
            // The index is mapped through the same SpacingScale as the line-height setter, then
            // published with notifyChanged.
            readerConfig().options.updateLineSpacing(lineSpace)
            readerConfig().options.notifyChanged()
        }
    }

    override fun onSettingsClosed() {
        // The catalog is requested only when the chapter list is empty; an already filled list is
        // just refreshed.
        if (fragment.mAdapter.isEmpty) {
            fragment.viewModel().loadCatalog(false)
        }

        fragment.mAdapter.notifyDataSetChanged()

        val currentIndex = fragment.viewModel().getCurrentChapter().id
        // indexOfChapter turns the current chapter id into a list position, so the drawer list can
        // be scrolled to highlight the chapter being read.
        val adapterPosition = fragment.indexOfChapter(currentIndex)
        fragment.mAdapter.selectedId = currentIndex
        fragment.mAdapter.notifyDataSetChanged()
        fragment.binding.readerIndex.setSelection(adapterPosition)
        // isFirstOpen is set before the drawer opens, so the fragment can tell that this opening
        // came from here.
        fragment.isFirstOpen = true
        fragment.binding.readerDrawer.open()
        fragment.toggleSystemBars()
    }

    override fun setBackground(themeId: String) {
        // The theme found for themeId does two things: its night flag updates the settings panel,
        // and the theme itself is stored in the options.
        val theme = ThemeRepository.instance.find(themeId)
        fragment.binding.readerSettingView.setNightTheme(theme.isNight())
        fragment.readerConfig().options.updateTheme(theme)
        fragment.readerConfig().options.notifyChanged()
    }

    override fun onStart() {
        // onStart and onCancel clear isBackgroundApplied, and onFinish sets it, so the flag is
        // true only after a completed run.
        fragment.isBackgroundApplied = false
    }

    override fun onReset() {
        // Toggles the bookmark on the current page, and does nothing until the content has loaded.
        if (!fragment.isContentLoaded) return

        // A bookmark needs a real chapter page with text, because the page words become the
        // bookmark's description. Any other page gets an error toast, and the menu is closed.
        if (fragment.binding.readerPageView.mCurrentChapterItem !is ChapterContentItem ||
            fragment.binding.readerPageView.chapterPageWords.isEmpty()) {
            AppUtils.toast(fragment.requireContext(), fragment.getString(R.string.add_bookmarks_error))
            fragment.toggleSystemBars()
            return
        }

        val currentChapter = fragment.viewModel().getCurrentChapter()
        val chapterId = currentChapter.id

        // If the page already has bookmark positions, they are removed. Otherwise a new bookmark
        // is added. Both writes run on the background scheduler, while the panel icon updates
        // right away.
        if (fragment.binding.readerPageView.currentBookmarkPosition.isNotEmpty()) {
            val viewModel = fragment.viewModel()
            val positions = fragment.binding.readerPageView.currentBookmarkPosition
            viewModel.disposables.add(
                Completable.fromAction {
                    viewModel.bookmarkRemoveAction(positions, chapterId)
                }
                    .subscribeOn(SchedulerHolder.background).subscribe()
            )

            fragment.binding.readerSettingView.updateBookmarkState(false, false)
        } else {
            val viewModel = fragment.viewModel()
            val position = fragment.binding.readerPageView.currentPosition.toInt()
            val chapterPosition = fragment.indexOfChapter(chapterId)
            // A chapter without detail is saved with an empty title rather than failing.
            val chapterTitle = currentChapter.detail?.name ?: ""
            val markDesc = fragment.binding.readerPageView.chapterPageWords
            viewModel.disposables.add(
                Completable.fromAction {
                    viewModel.bookmarkAddAction(
                        chapterId,
                        position,
                        chapterPosition,
                        chapterTitle,
                        markDesc
                    )
                }
                    .subscribeOn(SchedulerHolder.background).subscribe()
            )
            fragment.binding.readerSettingView.updateBookmarkState(true, false)
        }
        // Both branches end by closing the menu through toggleSystemBars.
        fragment.toggleSystemBars()
    }

    override fun setTextSize(index: Int, isAuto: Boolean) {
        fragment.run {
            // Despite its name, this sets the window's screen brightness. Auto mode and negative
            // values both hand control back to the system.
            if (isAuto) {
                requireActivity().window.run {
                    // Assigning attributes back to the window is what makes the platform apply the
                    // changed brightness.
                    attributes = attributes.apply { screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE }
                }
            } else {
                requireActivity().window.run {
                    attributes = attributes.apply {
                        // Negative values fall back to the system brightness
                        if (index < 0) {
                            screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                        } else {
                            // The 0–255 slider value becomes the window's 0–1 range: 255 gives
                            // 1.0, and 128 gives about 0.50.
                            screenBrightness = index / 255f
                        }
                    }
                }
            }
        }
    }

    override fun setMargin(margin: Int) {
        // The value picks the page-flip renderer and is saved under "flip_animation"; apply()
        // writes it in the background.
        fragment.binding.readerPageView.setAnimatorRender(margin)
        ErrorLogger.mPreferences2.edit().run {
            putInt("flip_animation", margin)
            apply()
        }
    }

    override fun onFinish() {
        fragment.isBackgroundApplied = true
    }

    override fun onCancel() {
        fragment.isBackgroundApplied = false
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        when(type){
            5->  fragment.viewModel().moveItem(fromPosition,toPosition)
            else ->  fragment.viewModel().moveItem(fromPosition,toPosition)
        }

    }

    /**
     * The book is added to the library, and the event sent to each analytics logger, only when
     * isChanged is true. The activity is finished either way, or nothing happens if the fragment
     * is detached.
     */
    override fun onExitReader(isChanged: Boolean) {
        fragment.apply {
            if (isChanged) {
                viewModel().addToBookshelf()
                val bookIdText = bookId().toString()
                com.bumptech.glide.EventLoggers.mFbLogger.logEvent(
                    bundleOf(
                        "fb_content_type" to "product",
                        "fb_content_id" to bookIdText,
                        "fb_currency" to "USD",
                        "_valueToSum" to 1
                    ),
                    "fb_mobile_add_to_wishlist"
                )
                com.bumptech.glide.EventLoggers.mAnalytics.tracker.logEvent(null, "add_to_wishlist")
                AppsFlyerLib.getInstance().logEvent(com.bumptech.glide.EventLoggers.mContext, "af_add_to_wishlist", null)
                SensorsAnalytics.trackAddToLibrary(bookId().toString(), viewModel().getCatalogItem()?.sourceId?.toString() ?: "null", "3", true)
            }
            activity?.finish()
        }
    }

    override fun onChapterLoaded(chapterIndex: Int) {
        fragment.apply {
            viewModel().let { viewModel ->
                val chapter = viewModel.chapterCache[chapterIndex]
                // A locked chapter supplies its inner chapter as the current detail, and its id is
                // recorded as locked; a missing detail id is recorded as 0. chapterCount comes
                // from chapterId here, but from id for an unlocked chapter. If the cache has no
                // entry, the current chapter stays as it was.
                if (chapter is LockedChapter) {
                    viewModel.mCurrentChapter = chapter
                    viewModel.currentDetail = chapter.chapter
                    viewModel.lockedChapterIds.add(chapter.detail?.id ?: 0)
                    viewModel.chapterCount = chapter.chapterId
                } else if (chapter != null) {
                    viewModel.mCurrentChapter = chapter
                    viewModel.chapterCount = chapter.id
                }
            }
            viewModel().getCurrentChapter().let { chapter ->
                val chapterName = chapter.detail?.name
                val index = chapter.id
                // Chapter id -1 sends the page-show report once, guarded by hasSentPageShow. Any
                // negative id then stops here, before the list and comment updates.
                if (index == -1 && !hasSentPageShow) {
                    reportPageShow()
                }
                if (index < 0) return
                // A chapter other than the view model's currentIndex counts as newly entered, so
                // view and unlock reports go out. Reloading the same chapter instead reports that
                // a linked book follows, if the subscription event names one.
                if (index != fragment.viewModel().currentIndex) {
                    fragment.reportChapterView(index)
                    fragment.reportChapterUnlock(index)
                }else{
                    // Returns null unless subscribeSubject is a BehaviorSubject whose last value
                    // is a LinkedBook.
                    val v = viewModel().subscribeSubject.i()
                    if (v != null) {
                        if (!v.linkedBookId.isNullOrEmpty()) {
                            val bookIdText = bookId().toString()
                            val linked = viewModel().subscribeSubject.i()?.linkedBookId!!
                            SensorsAnalytics.reportContinueShow(
                                bookIdText,
                                linked
                            )
                        }
                    }

                }
                mAdapter.selectedId = index
                mAdapter.notifyDataSetChanged()
                // A cached countCache entry goes straight to updateBookmarkIcon. Without one,
                // loadParagraphComments is requested, so the result can arrive later.
                val bookmarkData = viewModel().countCache[index]
                if (bookmarkData != null) {
                    updateBookmarkIcon(Pair(index, bookmarkData))
                } else {
                    viewModel().loadParagraphComments(index)
                }
                // Cached paragraph data goes to loadAvatars; without it, end comments for the
                // chapter are loaded with the flag set to false.
                viewModel().paragraphCache[index]?.let {
                    it.toString()
                    loadAvatars(Pair(index, it))
                } ?: viewModel().loadEndComments(index, false)
            }
        }
    }

    override fun onSendGift() {
        fragment.apply {
            // sendGift runs only after the login check that startAfterLogin performs, with
            // "reader" as the login source.
            startAfterLogin(
                show_login_type = "reader",

                action = { sendGift() }
            )
        }
    }

    override fun onPageRendered(currentPage: Int, totalPages: Int, chapterIndex: Int, pageType: PageStyle) {
        // Every rendered page leaves isVipUser set to true.
        if (!fragment.isVipUser) {
            fragment.isVipUser = true
        }
        with(fragment) {
            if (!hasSentChapterRead) {
                // Until a chapter view has been sent, only a middle page reports it. With 5 pages,
                // pages 1 to 3 report, and pages 0 and 4 do not.
                if (currentPage != 0 && currentPage != totalPages - 1) {
                    fragment.reportChapterView(chapterIndex)
                }
            }
            if (chapterIndex == -1 && !hasSentPageShow) {
                reportPageShow()
            }
            // isFirstLaunch lets this rendering path send the unlock report only once.
            if (!isFirstLaunch) {
                fragment.reportChapterUnlock(chapterIndex)
                isFirstLaunch = true
            }
        }
        fragment.binding.readerSettingView.pageProgressBar.apply {
            // The bar runs from 0 to the last page index: with 5 pages, max is 4 and progress is
            // the current page.
            max = totalPages - 1
            progress = currentPage
        }
    }

    override fun onPrefetchChapter(directionType: Int) {
        fragment.apply {
            val currentChapter = viewModel().getCurrentChapter()
            viewModel().getCurrentChapter()

            // -1 preloads the previous chapter, 1 the next, and 0 both. Any other value preloads
            // nothing.
            when (directionType) {
                -1 -> run {
                    // When the chapter does not carry prevId, the id comes from
                    // getAdjacentChapterIds; if that is null too, nothing is preloaded.
                    val prevIndex = currentChapter.prevId
                        ?: viewModel().getAdjacentChapterIds(
                            viewModel().getCurrentChapter().id
                        ).first
                    prevIndex?.let { viewModel().preloadChapter(it, -1) }
                }
                0 -> run {
                    val prevIndex = currentChapter.prevId
                        ?: viewModel().getAdjacentChapterIds(
                            viewModel().getCurrentChapter().id
                        ).first
                    val nextIndex = currentChapter.nextId
                        ?: viewModel().getAdjacentChapterIds(
                            viewModel().getCurrentChapter().id
                        ).second
                    // For direction 0 the next chapter is requested before the previous one.
                    nextIndex?.let { viewModel().preloadChapter(it, 1) }
                    prevIndex?.let { viewModel().preloadChapter(it, -1) }
                }
                1 -> run {
                    val nextIndex = currentChapter.nextId
                        ?: viewModel().getAdjacentChapterIds(
                            viewModel().getCurrentChapter().id
                        ).second
                    nextIndex?.let { viewModel().preloadChapter(it, 1) }
                }
            }
        }

    }

    /** As the book detail dialog's listener on leaving the reader: the book goes to the library, then the reader closes. */
    override fun invoke() = onExitReader(true)

    /** A chapter was shown (action 0): it is taken as the current chapter loaded, which reports its view. */
    fun onReadAction(action: Int) = onChapterLoaded(fragment.viewModel().chapterId)

    /** The settings panel's and the page view's actions, done by the handlers above. */
    override fun setAutoUnlock(autoUnlock: Boolean) {
        // Only stores the flag on the view model; nothing is unlocked here.
        fragment.viewModel().autoSubscribe = autoUnlock
    }

    /**
     * The settings panel's library button goes to the library toggle in onFontChanged.
     */
    override fun setLibrary() = onFontChanged()

    /**
     * The bookmark button goes to the toggle in onReset.
     */
    override fun setBookMark() = onReset()

    override fun onActionMore() = fragment.toggleSystemBars()

    /**
     * The catalog button opens the chapter drawer by way of onSettingsClosed.
     */
    override fun onCatalogClick() = onSettingsClosed()

    /**
     * The current day state is passed as isNight, which flips the mode: from day this applies
     * night_theme, and from night the stored day theme.
     */
    override fun setMode() = onNightModeChanged(fragment.readerConfig().options.dayNight.isDay())

    /**
     * Opens the book detail screen by way of onMenuHidden.
     */
    override fun showBookDetail() = onMenuHidden()

    /**
     * The animation choice is applied and saved by setMargin.
     */
    override fun setAnimation(animation: Int) = setMargin(animation)

    override fun onMenuAreaClick() = fragment.toggleSystemBars()

    /** A touch on the page closes the menu if it is open (it opens on a tap in the page's middle). */
    override fun showHeader() {
        if (fragment.isMenuShown) fragment.toggleSystemBars()
    }

    override fun onChapterParagraphSelect(text: String, pageIndex: Int, x: Float, y: Float, paragraph: Int, edited: Boolean) {
        // The selected text is kept in lastChapterUrl so the tooltip's later actions can use it.
        fragment.lastChapterUrl = text
        // The first argument is true when the touch lies below the middle of the page. On a
        // 2000px-high view, y = 1500 gives true and y = 400 gives false.
        fragment.showTooltip(y > fragment.binding.readerPageView.height / 2, x, y, paragraph)
    }

    /** A paragraph's comment badge was tapped: the list of its comments opens under its text. */
    override fun onCommentListener(pageIndex: Int, text: String, paragraph: Int) {
        fragment.lastChapterUrl = text
        // The text is stored first, so the dialog opened for this paragraph can read it from the
        // fragment.
        CommentDialogAction(fragment, paragraph, true).invoke()
    }

    /**
     * Opens chapter comments without the list flag and with an empty chapter name.
     */
    override fun onChapterComment(pageIndex: Int) = fragment.openChapterComments(false, "")

    /**
     * Opens chapter comments as a list, titled with the chapter's name.
     */
    override fun onChapterCommentList(pageIndex: Int, chapterName: String) = fragment.openChapterComments(true, chapterName)
}

/** A subscription event that names the book the reader's book continues into. */
interface LinkedBook {
    /**
     * Null or empty means the book continues into no other book, so no continue report is sent.
     */
    val linkedBookId: String?
}

/** The subject's last value when it names a linked book (getValue under its shrunk name); a PublishSubject keeps none. */
private fun io.reactivex.subjects.Subject<Any>.i(): LinkedBook? =
    (this as? io.reactivex.subjects.BehaviorSubject<Any>)?.value as? LinkedBook
