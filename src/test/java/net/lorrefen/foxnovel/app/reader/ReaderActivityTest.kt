package net.lorrefen.foxnovel.app.reader

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.test.core.app.ApplicationProvider
import elritix.io.component.widget.IOSProgressBar
import app.framework.common.ui.reader_group.WelvaNoFragment
import group.deny.english.injection.RepositoryProvider
import io.reactivex.schedulers.Schedulers
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import util.DisplayUtils

/** The reader against the backend stand-in: a chapter opens, turns to the next and back, the catalogue, the shelf on leaving, the settings. */
@RunWith(RobolectricTestRunner::class)
class ReaderActivityTest : SignedInTest() {
    private fun open(intent: Intent = reader().putExtra("book_id", "101").putExtra("chapter_id", "10101"), text: String = "chapter 1."): WelvaNoFragment {
        val activity = Robolectric.buildActivity(ReaderActivity::class.java, intent).setup().get()
        return (activity.supportFragmentManager.findFragmentById(android.R.id.content) as WelvaNoFragment).also { shows(it, text) }
    }

    private fun reader() = Intent(ApplicationProvider.getApplicationContext(), ReaderActivity::class.java)

    private fun shows(fragment: WelvaNoFragment, text: String) =
        waitUntil("the page showing '$text'") { fragment.binding.readerPageView.chapterPageWords.contains(text) }

    private fun click(fragment: WelvaNoFragment, id: Int) = fragment.requireView().findViewById<View>(id).performClick()

    @Test
    fun opensAtTheChapterWithItsTextOnThePage() {
        val fragment = open(reader().putExtra("book_id", "102").putExtra("chapter_id", "10202"), "chapter 2.")
        assertTrue(fragment.binding.readerPageView.chapterPageWords.startsWith("Salt and Starlight, chapter 2."))
    }

    @Test
    fun turningPastTheLastPageOpensTheNextChapterAndPreviousGoesBack() {
        val fragment = open()
        val page = fragment.binding.readerPageView
        val now = SystemClock.uptimeMillis()
        for ((action, time) in listOf(MotionEvent.ACTION_DOWN to now, MotionEvent.ACTION_UP to now + 50)) {
            MotionEvent.obtain(now, time, action, page.width - 10f, page.height / 2f, 0).also { page.dispatchTouchEvent(it) }.recycle()
        }
        shows(fragment, "chapter 2.")
        click(fragment, R.id.reader_setting_previous)
        shows(fragment, "chapter 1.")
    }

    @Test
    fun catalogueOpensAndATapOnAChapterOpensIt() {
        val fragment = open()
        click(fragment, R.id.reader_setting_catalog)
        waitUntil("the catalogue") { fragment.mAdapter.chapters.size == 5 }
        val drawer = fragment.binding.readerDrawer
        waitUntil("the drawer open") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        assertEquals(10101, fragment.mAdapter.selectedId)
        fragment.binding.readerIndex.performItemClick(null, 2, 2L)
        shows(fragment, "chapter 3.")
    }

    @Test
    fun leavingOffersTheShelfAndAgreeingAddsTheBook() {
        val fragment = open(reader().setData(Uri.parse("foxnovel://app/novel/read/103/10301?auto_add_library=true")))
        val books = RepositoryProvider.getBookStore()
        waitUntil("the book's shelf state") { fragment.readerViewModel.canAddToLibrary }
        fragment.requireActivity().onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.add_to_library_agree).performClick()
        waitUntil("the book on the shelf") { books.observeBookExtension(103, false).subscribeOn(Schedulers.io()).blockingGet().inLibrary }
        assertTrue(fragment.requireActivity().isFinishing)
    }

    @Test
    fun fontSizeAndNightThemeFromTheSettingsReachThePageLayout() {
        val fragment = open()
        val pages = ReaderSettingView::class.java.getDeclaredField("pages").apply { isAccessible = true }
            .get(fragment.binding.readerSettingView) as Array<View>
        pages.firstNotNullOf { it.findViewById<View>(R.id.reader_setting_theme_6) }.performClick()
        val bar = pages.firstNotNullOf { it.findViewById<IOSProgressBar>(R.id.reader_setting_font_size_progress) }
        bar.layout(0, 0, 600, 16)
        bar.positionX = 600f
        IOSProgressBar.updateProgress(bar)
        val option = fragment.readerLayout.config
        assertTrue(option.theme.isNight())
        assertEquals(DisplayUtils.dpToPx(24), option.textSize)
    }
}
