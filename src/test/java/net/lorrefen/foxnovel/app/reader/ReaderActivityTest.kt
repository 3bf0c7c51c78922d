/*
 * Runs ReaderActivity against the backend: opening at a chapter, page turns, the catalogue, paid
 * and limited-free chapters, bookmarks, paragraph comments and reports, the shelf offer, and the
 * settings panel. Readers are opened through open or unlockPage, which register each controller in
 * readers for @After to destroy, then find the WelvaNoFragment in android.R.id.content and wait on
 * the page's text or page style. Input arrives as synthetic MotionEvents from tap, as clicks on
 * views found on screen or in the settings panel's private pages, or as direct calls to the page
 * view's listeners. Results are read from the server's user record and the fragment's adapters.
 */
package net.lorrefen.foxnovel.app.reader

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.welvano.app.model.PageItem
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import elritix.io.component.widget.IOSProgressBar
import app.framework.common.ui.reader_group.WelvaNoFragment
import group.deny.english.injection.RepositoryProvider
import io.reactivex.schedulers.Schedulers
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.rxErrorsDuring
import net.lorrefen.foxnovel.app.touchRow
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.time.Duration
import util.DisplayUtils

/** The reader against the backend stand-in: a chapter opens, turns to the next and back, the catalogue, the shelf on leaving, the settings. */
@RunWith(RobolectricTestRunner::class)
class ReaderActivityTest : SignedInTest() {
    /** The readers this test opened, destroyed after it: each runs a reading-time timer that would record and report into later tests. */
    private val readers = mutableListOf<org.robolectric.android.controller.ActivityController<ReaderActivity>>()

    /**
     * Each controller is closed inside runCatching, so one that is already destroyed, as in the
     * history-push test, or that throws on pause does not stop the others from being torn down.
     */
    @org.junit.After
    fun closeReaders() = readers.forEach { runCatching { it.pause().stop().destroy() } }

    /**
     * The controller joins readers before setup, so even a reader whose setup throws is torn down.
     * By default the reader opens book 101 at chapter 10101 and waits for "chapter 1.".
     */
    private fun open(intent: Intent = reader().putExtra("book_id", "101").putExtra("chapter_id", "10101"), text: String = "chapter 1."): WelvaNoFragment {
        val activity = Robolectric.buildActivity(ReaderActivity::class.java, intent).also { readers += it }.setup().get()
        return (activity.supportFragmentManager.findFragmentById(android.R.id.content) as WelvaNoFragment).also { shows(it, text) }
    }

    /**
     * An explicit intent for ReaderActivity with no extras; callers add the book and chapter ids
     * or a data Uri.
     */
    private fun reader() = Intent(ApplicationProvider.getApplicationContext(), ReaderActivity::class.java)

    /**
     * A substring check on the current page's words, so "chapter 1." also matches "Salt and
     * Starlight, chapter 1.".
     */
    private fun shows(fragment: WelvaNoFragment, text: String) =
        waitUntil("the page showing '$text'") { fragment.binding.readerPageView.chapterPageWords.contains(text) }

    /**
     * Reads ReaderSettingView's private "pages" array by reflection, so renaming that field breaks
     * these tests at run time, not at compile time.
     */
    @Suppress("UNCHECKED_CAST")
    private fun settingPages(fragment: WelvaNoFragment) = ReaderSettingView::class.java.getDeclaredField("pages")
        .apply { isAccessible = true }.get(fragment.binding.readerSettingView) as Array<View>

    /** Clicks the view [id] of the screen, or of the settings panel's pages (laid out only while the menu shows). */
    private fun click(fragment: WelvaNoFragment, id: Int) =
        (fragment.requireView().findViewById(id) ?: settingPages(fragment).firstNotNullOf { it.findViewById<View>(id) }).performClick()

    /** A finger's tap at ([x], [y]) of the page, given to [target] (the page view, or the screen above it). */
    private fun tap(fragment: WelvaNoFragment, x: Float, y: Float = fragment.binding.readerPageView.height / 2f, target: View = fragment.binding.readerPageView) {
        // Both events share this down time, and the up event is stamped 50 ms later at the same
        // point, so the target sees a tap with no movement.
        val now = SystemClock.uptimeMillis()
        for ((action, time) in listOf(MotionEvent.ACTION_DOWN to now, MotionEvent.ACTION_UP to now + 50)) {
            // Each event is taken from MotionEvent's pool, dispatched, and recycled; its meta
            // state is 0.
            MotionEvent.obtain(now, time, action, x, y, 0).also { target.dispatchTouchEvent(it) }.recycle()
        }
    }

    @Test
    fun opensAtTheChapterWithItsTextOnThePage() {
        // Opens book 102 at chapter 10202, where the page's words begin with the book title
        // followed by the chapter's text.
        val fragment = open(reader().putExtra("book_id", "102").putExtra("chapter_id", "10202"), "chapter 2.")
        assertTrue(fragment.binding.readerPageView.chapterPageWords.startsWith("Salt and Starlight, chapter 2."))
    }

    @Test
    fun turningPastTheLastPageOpensTheNextChapterAndPreviousGoesBack() {
        val fragment = open()
        // A tap 10 px from the right edge turns forward; reaching chapter 2 with one tap means
        // chapter 1 ends on its first page.
        tap(fragment, fragment.binding.readerPageView.width - 10f)
        shows(fragment, "chapter 2.")
        // The previous-chapter button lives in the settings panel, which click searches when the
        // screen has no such view.
        click(fragment, R.id.reader_setting_previous)
        shows(fragment, "chapter 1.")
    }

    @Test
    fun turningBackFromAChaptersFirstPageOpensThePreviousChapter() {
        // Starting at chapter 10102 puts the reader on a chapter's first page, so turning back
        // must cross into chapter 1.
        val fragment = open(reader().putExtra("book_id", "101").putExtra("chapter_id", "10102"), "chapter 2.")
        // A tap 10 px from the left edge, at half height, turns back.
        tap(fragment, 10f)
        shows(fragment, "chapter 1.")
    }

    @Test
    fun aTapInTheTopQuarterAboveTheMenuAreaTurnsBack() {
        val fragment = open(reader().putExtra("book_id", "101").putExtra("chapter_id", "10102"), "chapter 2.")
        val pages = fragment.binding.readerPageView
        // The tap is centred horizontally and 10 px above the quarter-height line; a centre tap
        // lower down opens the menu instead, as the menu test shows.
        tap(fragment, pages.width / 2f, pages.height / 4f - 10f)
        shows(fragment, "chapter 1.")
    }

    @Test
    fun openedWithoutAChapterItOpensWhereTheReaderLeftOffOrAtTheFirstChapterOfABookNeverRead() {
        val books = RepositoryProvider.getBookStore()
        // Runs on the io scheduler and blocks, so book 102 has no local history when the first
        // reader opens.
        io.reactivex.Completable.fromAction { books.removeHistoryBook(102) }.subscribeOn(Schedulers.io()).blockingAwait()
        // chapter_id "0" gives no chapter, so with no history the reader opens at chapter 1.
        open(reader().putExtra("book_id", "102").putExtra("chapter_id", "0"), "Salt and Starlight, chapter 1.")
        // Records chapter 10203 as where book 102 was left; the second reader, again opened
        // without a chapter, must start there.
        io.reactivex.Completable.fromAction { books.saveBookHistory(102, 10203, "Chapter 3", 0, 2) }.subscribeOn(Schedulers.io()).blockingAwait()
        open(reader().putExtra("book_id", "102").putExtra("chapter_id", "0"), "Salt and Starlight, chapter 3.")
    }

    @Test
    fun aChapterTheBackendRefusesShowsTheReadersErrorPageWithTheBackendsWords() {
        // Chapter 10199 is one the backend refuses, so the fragment is taken without waiting for
        // page text.
        val fragment = Robolectric.buildActivity(ReaderActivity::class.java, reader().putExtra("book_id", "101").putExtra("chapter_id", "10199"))
            .also { readers += it }.setup().get().supportFragmentManager.findFragmentById(android.R.id.content) as WelvaNoFragment
        waitUntil("the error page") { fragment.mStateHelper.isError() }
        assertEquals("Could not open the book", fragment.binding.readerStatus.findViewById<TextView>(R.id.state_error_desc).text.toString())
        assertEquals("No such book", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /** The refused chapter's error ends at the error page: none reaches RxJava's global handler, which ends the app. */
    @Test
    fun aChapterTheBackendRefusesThrowsNothingAtTheApp() {
        // Everything collected while the reader opens and reaches its error page counts; the empty
        // list below means no error escaped.
        val thrown = rxErrorsDuring {
            val fragment = Robolectric.buildActivity(ReaderActivity::class.java, reader().putExtra("book_id", "101").putExtra("chapter_id", "10199"))
                .also { readers += it }.setup().get().supportFragmentManager.findFragmentById(android.R.id.content) as WelvaNoFragment
            waitUntil("the error page") { fragment.mStateHelper.isError() }
        }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun aBookLeftAtAChapterOpensThereAgainAfterTheHistoryPush() {
        open(reader().putExtra("book_id", "102").putExtra("chapter_id", "10203"), "chapter 3.")
        readers.last().pause().stop().destroy() // leaving saves the chapter and pushes it to the cloud history
        val books = RepositoryProvider.getBookStore()
        // Waits both for the server's history of book 102 to show chapter 10203 and for the local
        // queue of history operations to be empty, so the push has fully gone through before the
        // next reader opens.
        waitUntil("the read pushed") {
            // getHistoryOperations runs on the io scheduler and blocks, keeping that read off the
            // main thread.
            server.user.history[102]?.first == 10203 && io.reactivex.Single.fromCallable { books.getHistoryOperations() }.subscribeOn(Schedulers.io()).blockingGet().isEmpty()
        }
        // No chapter is given, so the reader must take chapter 10203 from the history.
        open(reader().putExtra("book_id", "102").putExtra("chapter_id", "0"), "Salt and Starlight, chapter 3.")
    }

    @Test
    fun aMiddleTapOpensTheMenuAndAnotherClosesIt() {
        val fragment = open()
        val menu = fragment.binding.topPanel
        // Advances the main looper by 500 ms of virtual time, so delayed work for showing or
        // hiding the menu runs before each check.
        fun settled() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // A tap in the middle of the page at half height opens the menu.
        tap(fragment, fragment.binding.readerPageView.width / 2f)
        waitUntil("the menu shown") { settled(); menu.isShown && fragment.binding.readerSettingView.isShown }
        // Between the two menus the scrim over the page takes the tap.
        tap(fragment, fragment.binding.readerPageView.width / 2f, (menu.bottom + fragment.binding.readerBottomPanel.top) / 2f, fragment.requireView())
        // Both the top panel and the settings view must be hidden.
        waitUntil("the menu hidden") { settled(); !menu.isShown && !fragment.binding.readerSettingView.isShown }
    }

    @Test
    fun catalogueOpensAndATapOnAChapterOpensIt() {
        val fragment = open()
        click(fragment, R.id.reader_setting_catalog)
        // All five of book 101's chapters must be in the catalogue adapter.
        waitUntil("the catalogue") { fragment.mAdapter.chapters.size == 5 }
        val drawer = fragment.binding.readerDrawer
        // Each round advances the looper 300 ms and calls computeScroll to step the drawer's
        // settling, since the check reads the drawer's open state directly.
        waitUntil("the drawer open") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        // The chapter being read, 10101, is the selected row.
        assertEquals(10101, fragment.mAdapter.selectedId)
        assertEquals("5 chapters", fragment.binding.chaptersTotalDes.text.toString())
        // The index view must be measured and hold rows before an item click can land.
        waitUntil("the catalogue's rows") { fragment.binding.readerIndex.let { it.height > 0 && it.childCount > 0 } }
        // Position 2 with id 2 is the third row, chapter 10103, so the reader then shows "chapter
        // 3.".
        fragment.binding.readerIndex.performItemClick(null, 2, 2L)
        shows(fragment, "chapter 3.")
    }

    @Test
    fun leavingOffersTheShelfAndAgreeingAddsTheBook() {
        val books = RepositoryProvider.getBookStore()
        // An earlier test may have left book 103 on the local shelf: it comes off, with no cloud removal queued.
        io.reactivex.Completable.fromAction { books.removeFromLibrary(103); books.getShelfOperations().forEach { books.deleteShelfOp(it.id.toInt()) } }
            .subscribeOn(Schedulers.io()).blockingAwait()
        val fragment = open(reader().setData(Uri.parse("foxnovel://app/novel/read/103/10301?auto_add_library=true")))
        // Waits until the view model reports that the book can be added, so the back press below
        // meets the shelf offer.
        waitUntil("the book's shelf state") { fragment.readerViewModel.canAddToLibrary }
        // Back, with the book off the shelf, shows the add-to-library dialog.
        fragment.requireActivity().onBackPressed()
        val offer = ShadowDialog.getLatestDialog()
        assertEquals("Add to library", offer.findViewById<TextView>(R.id.add_to_library_agree).text.toString())
        assertTrue(offer.findViewById<TextView>(R.id.tips).text.isNotEmpty())
        offer.findViewById<View>(R.id.add_to_library_agree).performClick()
        // Reads the book's extension on the io scheduler until it reports the book in the library.
        waitUntil("the book on the shelf") { books.observeBookExtension(103, false).subscribeOn(Schedulers.io()).blockingGet().inLibrary }
        // Agreeing to the offer also finishes the reader.
        assertTrue(fragment.requireActivity().isFinishing)
    }

    @Test
    fun theMenuBookmarkAddsTheBookmarkToTheDrawerAndASecondTapRemovesIt() {
        val fragment = open()
        // The mark is pressed only after the chapter content has loaded.
        waitUntil("the chapter loaded") { fragment.isContentLoaded }
        // The bookmark toggle lives in the settings panel's pages, and the same view is reused for
        // every press.
        val mark = settingPages(fragment).firstNotNullOf { it.findViewById<View>(R.id.reader_setting_bookmark_group) }
        mark.performClick()
        // The drawer's bookmark adapter holds exactly one bookmark, for chapter 10101.
        waitUntil("the bookmark in the drawer") { fragment.mBookmarkAdapter.data.singleOrNull()?.chapterId == 10101 }
        mark.performClick()
        // A second press on the same chapter takes the bookmark off.
        waitUntil("the bookmark removed") { fragment.mBookmarkAdapter.data.isEmpty() }
    }

    @Test
    fun aBookmarkIsAddedOnTheNextChapterTooAndEachChaptersMarkRemovesItsOwn() {
        val fragment = open()
        waitUntil("the chapter loaded") { fragment.isContentLoaded }
        val mark = settingPages(fragment).firstNotNullOf { it.findViewById<View>(R.id.reader_setting_bookmark_group) }
        mark.performClick()
        waitUntil("the first chapter's bookmark") { fragment.mBookmarkAdapter.data.singleOrNull()?.chapterId == 10101 }
        Thread.sleep(1000) // a bookmark is removed by its creation time, in seconds: the second chapter's is made a second later
        // After this next-chapter button, the mark view found above toggles for the chapter now
        // shown.
        click(fragment, R.id.reader_setting_next)
        shows(fragment, "chapter 2.")
        mark.performClick()
        // Chapter ids are sorted before comparing, so the check does not depend on the adapter's
        // order.
        waitUntil("the second chapter's bookmark") { fragment.mBookmarkAdapter.data.mapNotNull { it.chapterId }.sorted() == listOf(10101, 10102) }
        mark.performClick()
        // Removing on chapter 2 takes only that chapter's bookmark; chapter 1's stays.
        waitUntil("the second chapter's bookmark removed") { fragment.mBookmarkAdapter.data.map { it.chapterId } == listOf(10101) }
        click(fragment, R.id.reader_setting_previous)
        shows(fragment, "chapter 1.")
        // Back on chapter 1, the press removes its bookmark and leaves the drawer empty.
        mark.performClick()
        waitUntil("the first chapter's bookmark removed") { fragment.mBookmarkAdapter.data.isEmpty() }
    }

    /** Opens the reader at book 101's first paid chapter and waits for its page of [style] (its unlock page), drawn with its view. */
    private fun unlockPage(style: PageItem.PageStyle = PageItem.PageStyle.UNLOCK): WelvaNoFragment {
        // Chapter 10104 is book 101's first paid chapter; the controller joins readers just as in
        // open.
        val fragment = Robolectric.buildActivity(ReaderActivity::class.java, reader().putExtra("book_id", "101").putExtra("chapter_id", "10104")).also { readers += it }
            .setup().get().supportFragmentManager.findFragmentById(android.R.id.content) as WelvaNoFragment
        val pages = fragment.binding.readerPageView
        // Waits on the page item's style rather than on text, since this page shows no chapter
        // text.
        waitUntil("the $style page") { pages.pageView?.currentPageItem?.style == style }
        // Runs one draw pass of the page into an off-screen bitmap of its own size before the
        // callers read the unlock or payment views.
        pages.pageView!!.draw(Canvas(Bitmap.createBitmap(pages.width, pages.height, Bitmap.Config.ARGB_8888)))
        return fragment
    }

    @Test
    fun aPaidChapterOpensAtItsUnlockPageAndThePreselectedBundleUnlocksItsChaptersForItsCoins() {
        val fragment = unlockPage()
        // The balance shown is the user's starting 300 coins.
        assertEquals("300", fragment.requireView().findViewById<TextView>(R.id.tv_coin_value).text.toString())
        click(fragment, R.id.bulk_unlock_button) // the preselected option: the two paid chapters
        shows(fragment, "chapter 4.")
        // Both paid chapters, 10104 and 10105, are unlocked on the server.
        assertEquals(setOf(10104, 10105), server.user.unlocked)
        // Each chapter costs BackendServer.PRICE, so the balance falls by twice the price.
        assertEquals(300 - 2 * BackendServer.PRICE, server.user.coins)
    }

    @Test
    fun aPaidChapterWithTooFewCoinsOpensAtItsPaymentPageWithTheBalanceAndPrice() {
        // One coin short of a single chapter's price is what turns the unlock page into the
        // payment page here.
        server.user.coins = BackendServer.PRICE - 1
        val fragment = unlockPage(PageItem.PageStyle.PAYMENT)
        // The balance shows the short amount, and the price text contains PRICE.
        assertEquals("${BackendServer.PRICE - 1}", fragment.requireView().findViewById<TextView>(R.id.tv_coin_value).text.toString())
        assertTrue(fragment.requireView().findViewById<TextView>(R.id.payment_chapter_price).text.contains("${BackendServer.PRICE}"))
    }

    @Test
    fun withAutoUnlockTickedTheNextPaidChapterUnlocksWithoutItsPage() {
        val fragment = unlockPage()
        fragment.requireView().findViewById<RecyclerView>(R.id.unlock_list).touchRow("Next 1 chapters") // this chapter alone, not the bundle
        // Auto unlock is ticked before paying, so later paid chapters unlock as they are reached.
        click(fragment, R.id.auto_unlock)
        // Pays for chapter 10104 alone, costing one PRICE.
        click(fragment, R.id.bulk_unlock_button)
        shows(fragment, "chapter 4.")
        // Chapter 10105 opens with no unlock page, because auto unlock pays one more PRICE.
        click(fragment, R.id.reader_setting_next)
        shows(fragment, "chapter 5.")
        // One explicit and one automatic unlock: 300 − 2 × PRICE.
        assertEquals(300 - 2 * BackendServer.PRICE, server.user.coins)
    }

    @Test
    fun aLimitedFreeBookShowsItsCountdownAndReadsItsPaidChapterWithoutPaying() {
        // The free period ends 2 days, 5 hours, 30 minutes and 30 seconds from now. That is 2 × 24
        // + 5 = 53 hours, then 53 × 60 + 30 = 3210 minutes, then 3210 × 60 + 30 = 192,630 seconds,
        // added to the current time in seconds. The extra 30 seconds keep at least 30 whole
        // minutes left while the reader opens.
        server.limitFree[101] = System.currentTimeMillis() / 1000 + ((2 * 24 + 5) * 60 + 30) * 60 + 30
        val fragment = open(reader().putExtra("book_id", "101").putExtra("chapter_id", "10104"), "chapter 4.")
        val countdown = fragment.binding.limitTime
        // The countdown text for those 2 days, 5 hours and 30 minutes, with its exact spacing.
        waitUntil("the countdown") { countdown.visibility == View.VISIBLE && countdown.text.toString() == " 2 Day  5H 30m" }
        // The paid chapter opened without spending any coins.
        assertEquals(300, server.user.coins)
    }

    @Test
    fun aCloudReadLogOfAnotherChapterOffersToContinueThere() {
        // The server's history puts book 101 at chapter 10103, stamped now in seconds, while the
        // reader itself opens at chapter 1.
        server.user.history[101] = Triple(10103, 0, System.currentTimeMillis() / 1000)
        val fragment = open()
        waitUntil("the continue-reading prompt") { fragment.childFragmentManager.findFragmentByTag("ContinueReadDialog") != null }
        val prompt = (fragment.childFragmentManager.findFragmentByTag("ContinueReadDialog") as ContinueReadDialogFragment).requireView()
        // The prompt names the chapter from the server's history.
        assertEquals("Continue reading from Chapter 3?", prompt.findViewById<TextView>(R.id.dialog_message).text.toString())
        // Accepting the prompt moves the reader to chapter 3.
        prompt.findViewById<View>(R.id.btn_continue).performClick()
        shows(fragment, "chapter 3.")
    }

    /** Selects paragraph 2 of the open chapter as the page view's long press does, and taps [button] of its tooltip. */
    private fun paragraphTooltip(fragment: WelvaNoFragment, button: Int) {
        // Calls the page view's listener directly with the text "The fox ran." and paragraph index
        // 2; the comment and report tests depend on these two values.
        fragment.binding.readerPageView.readerEventListener!!.onChapterParagraphSelect("The fox ran.", 0, 20f, 400f, 2, false)
        // Idles so the tooltip is shown before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The tooltip's buttons are found in the activity's window, not in the fragment's view.
        fragment.requireActivity().window.decorView.findViewById<View>(button).performClick()
    }

    /** Opens the comments dialog from paragraph 2's tooltip and gives its view. */
    private fun paragraphComments(fragment: WelvaNoFragment): View {
        paragraphTooltip(fragment, R.id.pop_comment)
        // The dialog's view appears after the fragment is added, so the wait is on its view.
        waitUntil("the comments dialog") { fragment.childFragmentManager.findFragmentByTag("CommentsListDialog")?.view != null }
        return fragment.childFragmentManager.findFragmentByTag("CommentsListDialog")!!.requireView()
    }

    @Test
    fun aParagraphsCommentIsPostedFromItsTooltip() {
        val fragment = open()
        val dialog = paragraphComments(fragment)
        // The dialog quotes the selected text exactly as it was passed to the listener.
        assertEquals("The fox ran.", dialog.findViewById<TextView>(R.id.paragraph_content).text.toString())
        dialog.findViewById<EditText>(R.id.et_comment).setText("A fine paragraph, this one.")
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        // The server's comment must carry chapter 10101 and paragraph 2, the values the selection
        // sent.
        waitUntil("the comment on the server") {
            server.comments.any { it["content"] == "A fine paragraph, this one." && it["chapter_id"] == 10101 && it["paragraph_id"] == 2 }
        }
        // The posted comment is told to the reader, which reports the paragraph's new comment count.
        waitUntil("the paragraph's count reported") { "v1/reading.data" in server.user.reports }
    }

    @Test
    fun aParagraphsCommentThatFailsToPostStaysInTheBox() {
        val fragment = open()
        val dialog = paragraphComments(fragment)
        val box = dialog.findViewById<EditText>(R.id.et_comment).apply { setText("A fine paragraph, this one.") }
        // The server is closed before submitting, so the post fails.
        server.close() // the network drops
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        // The box becoming enabled again marks the failed post as handled.
        waitUntil("the failed post's answer") { box.isEnabled }
        // The typed text stays in the box.
        assertEquals("A fine paragraph, this one.", box.text.toString())
    }

    @Test
    fun aParagraphsCommentBadgeListsThatParagraphsCommentsUnderItsText() {
        // Builds one comment record in the shape of the server's comment list; only the id,
        // paragraph and content vary.
        fun comment(id: Int, paragraph: Int, content: String) = mutableMapOf<String, Any?>("comment_id" to id, "book_id" to 101, "chapter_id" to 10101,
            "paragraph_id" to paragraph, "user_id" to 9, "user_nick" to "Ann", "user_avatar" to "", "content" to content, "like_num" to 0,
            "reply_id" to 0, "create_time" to 1_700_000_000L)
        // Seeds one comment each on paragraphs 2 and 3.
        server.comments += listOf(comment(1, 2, "What a runner!"), comment(2, 3, "Another paragraph's"))
        com.tencent.mmkv.MMKV.mmkvWithID("book:101:chapter:paragraph").clearAll() // counts earlier readers stored (served for half an hour)
        val fragment = open()
        // The page draws each paragraph's count as a badge after its text; a tap on paragraph 2's badge opens its list.
        val pages = fragment.binding.readerPageView
        // Paragraph counts must be 2 → 1 and 3 → 1, as served.
        waitUntil("the paragraphs' badges") { pages.pageView?.currentPageItem?.paragraphCommentCounts == mapOf(2 to 1, 3 to 1) }
        val page = pages.pageView!!.apply { draw(Canvas(Bitmap.createBitmap(pages.width, pages.height, Bitmap.Config.ARGB_8888))) }
        val badge = page.mCommentBgDrawable!!.bounds // the last badge drawn, paragraph 2's, in the text area that the page draws at its margins
        val option = pages.pageLayout.option
        // The badge bounds are in the text area's coordinates. Adding the start margin, the status
        // height, twice the top margin and the extra top margin maps them onto the page view for
        // the tap.
        tap(fragment, badge.exactCenterX() + option.marginStart2, badge.exactCenterY() + pages.pageLayout.folder.statusHeight() + option.marginTop2 * 2 + option.marginTopExtra2)
        lateinit var dialog: net.lorrefen.foxnovel.app.reader.dialog.comment.CommentsListDialog
        // Waits for the CommentsListDialog whose adapter lists only paragraph 2's comment;
        // paragraph 3's comment must not appear.
        waitUntil("the paragraph's comments") {
            (fragment.childFragmentManager.findFragmentByTag("CommentsListDialog") as? net.lorrefen.foxnovel.app.reader.dialog.comment.CommentsListDialog)
                ?.also { dialog = it }?.mAdapter?.data?.map { it.content } == listOf("What a runner!")
        }
        val view = dialog.requireView()
        // The quote here is paragraph 2's own text on the page, not the tooltip test's "The fox
        // ran.".
        assertEquals("It begins.", view.findViewById<TextView>(R.id.paragraph_content).text.toString())
        assertEquals("1 comments", view.findViewById<TextView>(R.id.dialog_title).text.toString())
        // The RecyclerView is measured and laid out by hand at 1080 × 1920, so it creates its
        // first row for the check.
        val list = view.findViewById<RecyclerView>(R.id.rv_comments).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        assertTrue(list.isShown && list.getChildAt(0).findViewById<TextView>(R.id.comment_item_content).text.toString() == "What a runner!")
        // A comment posted there counts on the paragraph's badge.
        view.findViewById<EditText>(R.id.et_comment).setText("Quick fox.")
        view.findViewById<View>(R.id.btn_submit).performClick()
        // Posting raises paragraph 2's count on the page item from 1 to 2.
        waitUntil("paragraph 2's badge counting it") { pages.pageView?.currentPageItem?.paragraphCommentCounts?.get(2) == 2 }
    }

    @Test
    fun anIssueIsReportedFromTheParagraphTooltip() {
        val fragment = open()
        paragraphTooltip(fragment, R.id.pop_report)
        // The report dialog is in the activity's fragment manager, unlike the comment dialogs,
        // which sit in the fragment's child manager.
        val manager = fragment.requireActivity().supportFragmentManager
        waitUntil("the issue dialog") { manager.findFragmentByTag("IssueReportDialog")?.view != null }
        val dialog = manager.findFragmentByTag("IssueReportDialog")!!.requireView()
        dialog.findViewById<View>(R.id.report_issue_type_2).performClick() // a tap on the option checks it in the dialog's group
        dialog.findViewById<EditText>(R.id.report_issue_content).setText("Words are missing here.")
        dialog.findViewById<View>(R.id.report_issue_button).performClick()
        // Waits until the report text appears in the user's feedback on the server.
        waitUntil("the report on the server") { server.user.feedback.any { it["content"] == "Words are missing here." } }
    }

    @Test
    fun theChapterEndGiftOpensTheBooksGiftDialog() {
        val fragment = open()
        // Calls the chapter-end listener directly instead of tapping the gift button on the page.
        fragment.binding.readerPageView.chapterEndGiftListener!!.onSendGift()
        waitUntil("the gift dialog") { fragment.childFragmentManager.findFragmentByTag("RewardDialog") != null }
        // The dialog is opened for book 101, as its arguments show.
        assertEquals(101, fragment.childFragmentManager.findFragmentByTag("RewardDialog")!!.requireArguments().getInt("book_id"))
    }

    @Test
    fun theChapterEndCommentListOpensTheChaptersCommentsWithTheirRows() {
        // Seeds one comment on chapter 10101, created now in seconds.
        server.comments.add(mutableMapOf("comment_id" to 1, "book_id" to 101, "chapter_id" to 10101, "paragraph_id" to 0, "user_id" to 2,
            "user_nick" to "Reader Two", "user_avatar" to "", "content" to "What an opening chapter.", "like_num" to 0, "reply_id" to 0,
            "create_time" to System.currentTimeMillis() / 1000))
        val fragment = open()
        // The listener opens the chapter's comment dialog directly, and the chapter name passed
        // here becomes its title.
        fragment.binding.readerPageView.chapterEndGiftListener!!.onChapterCommentList(0, "Chapter 1")
        waitUntil("the comment's row") {
            fragment.childFragmentManager.findFragmentByTag("ChapterCommentDialog")?.view?.findText("What an opening chapter.") != null
        }
        assertEquals("Chapter 1", fragment.childFragmentManager.findFragmentByTag("ChapterCommentDialog")!!.requireView()
            .findViewById<TextView>(R.id.dialog_title).text.toString())
    }

    @Test
    fun theDayNightButtonSwitchesToTheNightThemeAndBack() {
        val fragment = open()
        // The day/night toggle comes from the settings panel's pages.
        val mode = settingPages(fragment).firstNotNullOf { it.findViewById<TextView>(R.id.reader_setting_mode) }
        val night = fragment.readerLayout.config.theme.isNight() // an earlier reader may have kept the night theme
        mode.performClick()
        // One tap flips the theme, whichever theme it started in.
        assertEquals(!night, fragment.readerLayout.config.theme.isNight())
        assertEquals(fragment.readerLayout.config.theme.getTextColor(), fragment.readerLayout.folder.textPaint.color) // the page text in the theme's colour
        mode.performClick()
        assertEquals(night, fragment.readerLayout.config.theme.isNight())
        // After two taps the theme is back where it started, and the label names the other mode: a
        // day start shows "Night", a night start shows "Day".
        assertEquals(if (night) "Day" else "Night", mode.text.toString())
    }

    @Test
    fun fontSizeAndNightThemeFromTheSettingsReachThePageLayout() {
        val fragment = open()
        val pages = settingPages(fragment)
        // The checks below expect this theme option to be a night theme.
        pages.firstNotNullOf { it.findViewById<View>(R.id.reader_setting_theme_6) }.performClick()
        val bar = pages.firstNotNullOf { it.findViewById<IOSProgressBar>(R.id.reader_setting_font_size_progress) }
        // Lays the bar out 600 px wide, so positionX falls on a real track.
        bar.layout(0, 0, 600, 16)
        // 600 is the right end of the 600 px track, the largest font size.
        bar.positionX = 600f
        // Applies the position to the reader's settings as a drag would.
        IOSProgressBar.updateProgress(bar)
        val option = fragment.readerLayout.config
        assertTrue(option.theme.isNight())
        // The right end gives 24 dp, both in the option and in the page's text paint.
        assertEquals(DisplayUtils.dpToPx(24), option.textSize)
        assertEquals(DisplayUtils.dpToPx(24).toFloat(), fragment.readerLayout.folder.textPaint.textSize, 0f)
    }

    /** Under native graphics, where the page text measures with its typeface's own glyphs. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theFontTypeSettingChangesTheTypefaceOfThePageText() {
        val fragment = open()
        val pages = settingPages(fragment)
        val text = fragment.readerLayout.folder.textPaint
        // Measured before any font is chosen; the last check expects this to be the system font's
        // width.
        val system = text.measureText("The fox ran.")
        // Picks Lato, Libre, then the system font, measuring the same text after each.
        val widths = listOf(R.id.reader_setting_font_lato, R.id.reader_setting_font_libre, R.id.reader_setting_font_system).map { id ->
            pages.firstNotNullOf { it.findViewById<View>(id) }.performClick()
            text.measureText("The fox ran.")
        }
        // Lato and Libre Baskerville each lay the page out in their own font; the system font comes back.
        assertEquals(widths.toString(), 3, widths.distinct().size)
        // Returning to the system font gives back the first width.
        assertEquals(system, widths[2])
    }
}
