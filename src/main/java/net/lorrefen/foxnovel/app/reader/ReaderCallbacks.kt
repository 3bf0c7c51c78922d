/*
 * Routes the reader screen's listener callbacks to the fragment that owns it. Most handlers read
 * or change fragment flags, call its view model, and refresh the page view, setting view or
 * catalog drawer. Chapter moves show the loading state before the request; at either end of the
 * book they show a short toast instead. Layout handlers change readerLayout.config first and call
 * notifyChanged last. Many handlers read viewModel.currentChapter and the fragment's binding, so
 * they expect a chapter to be loaded and the view to exist.
 */
package net.lorrefen.foxnovel.app.reader

import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

import util.DisplayUtils as DimenUtils

import group.deny.app.analytics.AppAnalytics
import group.deny.app.data.worker.WorkerCallback
import group.deny.app.reader.PageViewListener
import group.deny.app.reader.PageEventListener as ReaderDisplayListener
import group.deny.app.reader.ReaderActionListener
import net.lorrefen.foxnovel.app.reader.ReaderSettingListener as ReaderMenuListener
import group.deny.app.reader.ReaderSettingCallback
import group.deny.app.reader.ThemeChangeListener
import group.deny.app.util.ToastUtils
import group.deny.english.injection.Injection
import group.deny.highlight.PopupHighlight as HighlightBuilder

import model.TextPage

import kotlin.math.min

import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity
import group.deny.app.reader.ChapterActionListener as LibraryActionListener
import net.lorrefen.foxnovel.app.reader.dialog.comment.CommentRangeListener as CommentActionListener
import net.lorrefen.foxnovel.app.reader.dialog.comment.CommentLikeListener
import net.lorrefen.foxnovel.showVipApp

import app.location.PopupBuilder as HighlightParameter

import dao.ErrorLogger as PreferenceStore

import theme.ThemeFactory as ThemeProvider

/**
 * Holds only the fragment and the type value; all other state it uses lives on the fragment or its
 * view model.
 */
class ReaderCallbacks(
    val fragment: ReaderFragment,
    val type: Int
) : ReaderSettingCallback, CommentLikeListener,
    ThemeChangeListener, ReaderMenuListener, WorkerCallback,
    ReaderActionListener, LibraryActionListener, CommentActionListener, PageViewListener,
    ReaderDisplayListener {
    override fun updateProgress(index: Int, pageCount: Int, chapterId: Int) {
        with(fragment) {
            // hasShownPage is set on the first progress call and never cleared here.
            if (!hasShownPage) {
                hasShownPage = true
            }
            // Only the first call decides whether to report. On the first or last page nothing is
            // reported, but the flag is still set, so a later page turn does not report either.
            // For example, with 10 pages and index 0, no report is sent.
            if (!hasReportedProgress) {
                if (index != 0 && index != pageCount - 1) {
                    reportReadingEvent(chapterId)
                }
                hasReportedProgress = true
            }
            val progressBar = binding.settingView.progressBar
            // Index starts at 0, so max is pageCount - 1: with 10 pages, max is 9 and the last
            // page (index 9) fills the bar. A one-page chapter gives max 0.
            progressBar.max = pageCount - 1
            progressBar.progress = index
        }
    }

    override fun preloadNextChapter() {
        val next = fragment.viewModel.currentChapter.nextChapter
        if (next != null) {
            // A chapter with vip 1 is not preloaded while the current user id is 0.
            if (next.vip == 1 && Injection.currentUserId() == 0) {
                return
            }
            fragment.viewModel.preloadChapter(next.id)
        }
    }

    override fun onRangeSelected(start: Int, end: Int) {
        if (type != 6) {
            fragment.viewModel.updateRange(start, end)
        } else {
            fragment.viewModel.updateRange(start, end)
        }
    }

    override fun onPositionSelected(position: Int) {
        with(fragment) {
            val pageView = binding.pageView
            // The text selection is emptied and the page redrawn before the counts are reloaded
            // with true.
            pageView.chapter.selection.items.clear()
            pageView.redraw()
            viewModel.loadCommentCounts(position, true)
        }
    }

    override fun onFontChanged() {
        with(fragment) {
            // Toggles library membership and updates the setting view to match. Analytics are
            // logged only when the book is added.
            if (viewModel.isInLibrary) {
                viewModel.removeFromLibrary()
                binding.settingView.setInLibrary(false)
            } else {
                viewModel.addToLibrary()
                binding.settingView.setInLibrary(true)
                com.bumptech.glide.EventLoggers.logReaderAddToWishlist(bookId.toString())
                AppAnalytics.logAddToLibrary(
                    bookId.toString(),
                    viewModel.bookDetail.value?.book?.sectionId.toString(),
                    "2",
                    true
                )
            }
        }
    }

    override fun onProgressChanged(progress: Int) {
        val pageView = fragment.binding.pageView
        if (pageView.chapter != null) {
            // index and size are read after the jump but before updateState, and those values are
            // passed to the page listener.
            pageView.chapter.jumpToPage(progress)
            val listener = pageView.pageListener
            val index = pageView.chapter.currentIndex
            val size = pageView.chapter.pages.size
            val chapterId = pageView.chapter.chapterId
            pageView.chapter.updateState()
            listener.updateProgress(index, size, chapterId)
            with(pageView) {
                // Both page bitmaps are redrawn for the new page, then invalidate schedules the
                // view to draw them.
                chapter.drawPages(currentPageBitmap, nextPageBitmap, pagePaint, contentRect)
                invalidate()
            }
        }
    }

    override fun setBrightness(brightness: Int) {
        with(fragment) {
            // Converts the dp value to pixels and stores it as the line height. The setting view
            // then shows the value read back from config, before notifyChanged applies the layout.
            readerLayout.config.updateLineHeight(DimenUtils.dpToPx(brightness))
            val lineHeight = readerLayout.config.lineHeight()
            binding.settingView.setLineHeight(lineHeight)
            readerLayout.config.notifyChanged()
        }
    }

    override fun onPageTurn() {
        with(fragment) {
            // Ignored while loading is shown, so repeated taps cannot start a second load.
            if (isLoadingShown) return
            val nextChapter = viewModel.currentChapter.nextChapter
            if (nextChapter != null) {
                showLoading(true)
                // pendingIndex records which chapter is being loaded, and that chapter starts
                // loading from its beginning.
                pendingIndex = nextChapter.id
                viewModel.loadChapter(0L, pendingIndex, false)
            } else {
                val context = requireContext()
                val msg = getString(R.string.message_reach_ending)
                // The shared toast is cancelled before a new one is made, so repeated taps replace
                // the message instead of queueing it. The application context is used so the toast
                // does not hold the fragment's context.
                ToastUtils.toast?.cancel()
                ToastUtils.toast = Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT)
                ToastUtils.toast?.setText(msg)
                ToastUtils.toast?.show()
            }
        }
    }

    override fun onThemeChanged() {
        with(fragment) {
            // In day mode the setting view gets the configured theme id; otherwise it always gets
            // "night_theme".
            if (readerLayout.config.prefs.isDayMode()) {
                val theme = readerLayout.config.themeId
                binding.settingView.setTheme(theme)
            } else {
                binding.settingView.setTheme("night_theme")
            }
        }
    }

    override fun onNightModeChanged(isNightModeOn: Boolean) {
        with(fragment) {
            viewModel.nightModeSubject.onNext(isNightModeOn)
        }
    }

    override fun onMenuShown() {
        with(fragment) {
            if (isLoadingShown) return
            // Mirrors the next-chapter load above, but for the previous chapter, with the
            // start-of-book toast when there is none.
            val prevChapter = viewModel.currentChapter.prevChapter
            if (prevChapter != null) {
                showLoading(true)
                pendingIndex = prevChapter.id
                viewModel.loadChapter(0L, pendingIndex, false)
            } else {
                val context = requireContext()
                val msg = getString(R.string.message_reach_starting)
                ToastUtils.toast?.cancel()
                ToastUtils.toast = Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT)
                ToastUtils.toast?.setText(msg)
                ToastUtils.toast?.show()
            }
        }
    }

    override fun setTextFontType(textFont: TextFontType) {
        with(fragment) {
            // Any type other than LATO or LIBRE falls back to the system default typeface. The
            // choice is saved only after the layout has been notified.
            when (textFont) {
                TextFontType.LATO -> {
                    readerLayout.config.updateTypeface(ResourcesCompat.getFont(requireContext(), R.font.lato_font))
                }
                TextFontType.LIBRE -> {
                    val typeface = ResourcesCompat.getFont(requireContext(), R.font.librebaskerville_font)
                    readerLayout.config.updateTypeface(typeface)
                }
                else -> {
                    readerLayout.config.updateTypeface(Typeface.DEFAULT)
                }
            }
            readerLayout.config.notifyChanged()
            viewModel.saveTextFontType(textFont)
        }
    }

    override fun onMenuHidden() {
        with(fragment) {
            // The menu is hidden first, then the book's detail screen opens with request code 666
            // and the book id as a string.
            showMenu(false)
            val intent = Intent(requireContext(), BookDetailActivity::class.java)
            intent.putExtra("book_id", bookId.toString())
            startActivityForResult(intent, 666)
        }
    }

    override fun setLineSpacing(spacing: Int) {
        with(fragment) {
            readerLayout.config.updateParagraphSpacing(DimenUtils.dpToPx(spacing))
            readerLayout.config.notifyChanged()
        }
    }

    override fun onSettingsClosed() {
        with(fragment) {
            // The catalog is requested only when the adapter has no rows yet.
            if (mAdapter.isEmpty) {
                viewModel.loadCatalog(false)
            }
            mAdapter.notifyDataSetChanged()
            val id = viewModel.currentChapter.id
            // The list scrolls to the current chapter's row and marks it selected, then the drawer
            // opens and the menu hides.
            val index = viewPosition(id)
            mAdapter.selectedChapterId = id
            mAdapter.notifyDataSetChanged()
            binding.readerStatus.setSelection(index)
            isFirstPage = true

            binding.drawerLayout.open()
            showMenu(false)
        }
    }

    override fun setBackground(themeId: String) {
        with(fragment) {
            val theme = ThemeProvider.getTheme(themeId)
            // The setting view is told whether the looked-up theme is a night theme, then config
            // takes the theme and notifyChanged redraws.
            binding.settingView.setNightTheme(theme.isNight())
            readerLayout.config.updateTheme(theme)
            readerLayout.config.notifyChanged()
        }
    }

    override fun onStart() {
        // onStart clears isPaymentShown, and onDialogShown and onDialogDismissed set and clear the
        // same flag.
        fragment.isPaymentShown = false
    }

    override fun onReset() {
        with(fragment) {
            // Toggles a bookmark on the current chapter. Nothing happens before content is ready,
            // on a non-content page of the first chapter, or when the chapter is locked.
            if (!isContentReady) return
            if (viewModel.currentChapter.prevChapter == null && !binding.pageView.currentChapter.isContentPage()) {
                return
            }
            if (!binding.pageView.currentChapter.locked) {
                // If the chapter has any bookmark positions, all of them are deleted. Otherwise
                // one bookmark is added at the current position.
                if (binding.pageView.currentChapter.bookmarkPositions.isNotEmpty()) {
                    viewModel.deleteBookmarks(
                        viewModel.currentChapter.id,
                        binding.pageView.currentChapter.bookmarkPositions
                    )
                    binding.settingView.setBookmarkState(false, false)
                } else {
                    val currentChapter = viewModel.currentChapter
                    viewModel.addBookmark(
                        currentChapter.id,
                        binding.pageView.currentPosition.toInt(),
                        viewPosition(currentChapter.id),
                        currentChapter.name,
                        run {
                            // The bookmark's text comes from the current page when it is a
                            // TextPage, otherwise it is empty. A 3-line page gives position min(4,
                            // 2) = 2; a 10-line page gives 4.
                            val pageChapter = binding.pageView.currentChapter
                            if (pageChapter.pages[pageChapter.currentIndex] is TextPage) {
                                val page =
                                    pageChapter.pages[pageChapter.currentIndex] as TextPage
                                // The description ends with the fifth line of the page, or its last one
                                val position = min(4, page.lines.size - 1)
                                val sequence = pageChapter.content.subSequence(
                                    page.startOffset,
                                    page.lines[position].endOffset
                                )
                                sequence.toString()
                            } else {
                                ""
                            }
                        }
                    )
                    binding.settingView.setBookmarkState(true, false)
                }
            }
        }
    }

    override fun setScreenBrightness(brightness: Int, isSystem: Boolean) {
        with(fragment) {
            // A screenBrightness of -1 makes the window follow the system setting. This is used
            // for system mode and for any negative value.
            if (isSystem) {
                val window = requireActivity().window
                val layoutParams = window.attributes
                layoutParams.screenBrightness = -1f
                window.attributes = layoutParams
            } else {
                val window = requireActivity().window
                val layoutParams = window.attributes
                if (brightness < 0) {
                    layoutParams.screenBrightness = -1f
                } else {
                    // Maps 0..255 onto the window's 0..1 range: 128 gives about 0.50. Assigning
                    // the attributes back to window.attributes is what applies the change.
                    layoutParams.screenBrightness = brightness.toFloat() / 255
                }
                window.attributes = layoutParams
            }
        }
    }

    override fun setFlipAnimation(animationType: Int) {
        with(fragment) {
            binding.pageView.setAnimatorRender(animationType)
            // The page view changes animation at once. The choice is stored under
            // "flip_animation", and apply() writes it asynchronously.
            val editor = PreferenceStore.mPreferences2.edit()
            editor.putInt("flip_animation", animationType)
            editor.apply()
        }
    }

    override fun onDialogShown() {
        fragment.isPaymentShown = true
    }

    override fun onDialogDismissed() {
        fragment.isPaymentShown = false
    }

    override fun onPositionUpdated(position: Int, point: Int) {
        if (type != 5) {
            fragment.viewModel.updatePosition(position, point)
        } else {
            fragment.viewModel.updatePosition(position, point)
        }
    }

    override fun loadNextChapter() {
        with(fragment) {
            // Ignored while the drawer pager is showing. At the last chapter nextChapter is null,
            // so nothing loads and no loading state is shown.
            if (binding.drawerPager.isShown) return
            viewModel.currentChapter.nextChapter?.also { nextChapter ->
                showLoading(true)
                viewModel.getNextChapter(nextChapter.id)
            }
        }
    }

    override fun loadPrevChapter() {
        with(fragment) {
            if (binding.drawerPager.isShown) return
            // Same as loadNextChapter, but in the other direction. At the first chapter nothing
            // happens.
            viewModel.currentChapter.prevChapter?.also { prevChapter ->
                showLoading(true)
                viewModel.getPrevChapter(prevChapter.id)
            }
        }
    }

    override fun onChapterChanged(position: Int) {
        with(fragment) {
            with(viewModel) {
                // uploadProgress is keyed by the position as a string. Without an entry, the
                // current chapter stays as it was, and its id is still added to readChapterIds.
                uploadProgress[position.toString()]?.also {
                    mCurrentChapter = it.chapter
                    displayedChapter = it.chapter
                }
                readChapterIds.add(mCurrentChapter.id)
            }
            val currentChapter = viewModel.currentChapter
            fragment.reportReadingEvent(currentChapter.id)

            mAdapter.selectedChapterId = currentChapter.id
            mAdapter.notifyDataSetChanged()

            (viewModel.topCommentCache[currentChapter.id])?.also {
                fragment.updateTopComments(Pair(currentChapter.id, it))
            } ?: viewModel.loadTopComments(currentChapter.id)
            (viewModel.commentCountCache[currentChapter.id])?.also {
                fragment.updateCommentCounts(Pair(currentChapter.id, it))
            } ?: viewModel.loadCommentCounts(currentChapter.id, false)
        }
    }

    override fun onClickReward() {
        with(fragment) {
            // Both the reward and coin handlers refresh the user with false when the VIP screen
            // returns. Only the reward handler tags the source as "reader".
            showVipApp(source = "reader") { viewModel.refreshUser(false) }
        }
    }

    override fun onClickGetCoins() {
        with(fragment) {
            showVipApp { viewModel.refreshUser(false) }
        }
    }

    override fun onClickBalance(desc: String, anchorX: Float, anchorY: Float) {
        with(fragment) {
            // The tip view is inflated without a parent, then shown as a popup at the given
            // anchor. Highlighting is off, and the popup handles the back press.
            val layout = LayoutInflater.from(requireContext())
                .inflate(R.layout.pop_reader_balance_tips_bottom, null)
            val tips = layout.findViewById<TextView>(R.id.tips)
            tips.text = desc

            HighlightBuilder.with(requireActivity())
                .setHighlightParameter { HighlightParameter(layout, anchorX, anchorY) }
                .enableHighlight(false)
                .interceptBackPressed(true)
                .show()
        }
    }

    override fun onClickUnlockInBulk(chapterId: Int) {
        // The loading state is hidden before the bulk unlock screen is shown for that chapter.
        fragment.showLoading(false)
        fragment.showUnlockInBulk(chapterId)
    }

    // The page view's names for the loads and end messages above.
    fun loadNextChapterIfNeeded() = loadNextChapter()

    fun loadPrevChapterIfNeeded() = loadPrevChapter()

    fun onChapterLoaded(position: Int) = onChapterChanged(position)

    fun showArrivedEndMessage() = onPageTurn()

    fun showArrivedStartMessage() = onMenuShown()

    override fun onGestureTapDown() {
        // A touch on the page hides the bars if they are showing.
        if (fragment.binding!!.topBar.isShown) fragment.toggleControls(false)
    }

    override fun showCommentsListDialog(content: String, chapterIndex: Int, lineIndex: Int) {
        // Opens the comments dialog at the given line index. The two handlers below pass -1
        // instead.
        CommentDialogAction(fragment, lineIndex).invoke()
    }

    override fun showCommentDialog(chapterIndex: Int, title: String) {
        // Writing a comment requires login first, with request code 100. Viewing all comments
        // opens the dialog directly.
        fragment.startAfterLogin(100, "reader", CommentDialogAction(fragment, -1))
    }

    override fun viewAllComments(chapterIndex: Int, title: String) {
        CommentDialogAction(fragment, -1).invoke()
    }

    override fun onClickUnlockChapter(chapterId: Int, autoUnlock: Boolean) {
        // Shows loading, then refreshes the chapter with true.
        fragment.showLoading(true)
        fragment.viewModel.refreshChapter(chapterId, true)
    }

    override fun onClickUnlockBook(chapterId: Int) {
        fragment.viewModel.subscribeBook()
    }

    override fun signIn(chapterId: Int) {
        // After login, the same chapter is refreshed as in onClickUnlockChapter, but without
        // showing loading.
        fragment.startAfterLogin(100, "reader") { fragment.viewModel.refreshChapter(chapterId, true) }
    }

    /**
     * The VIP click runs the reward flow.
     */
    override fun onClickVip() = onClickReward()
}
