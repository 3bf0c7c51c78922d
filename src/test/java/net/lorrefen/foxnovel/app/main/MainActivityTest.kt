/*
 * Drives MainActivity under Robolectric against a BackendServer made for each test and closed
 * after it, covering the bottom tabs, the shelf badge, the exit dialog, the notification prompt
 * and links handed in through the intent's data. Most tests go through start, which builds and
 * sets up the activity and then drains the main looper, so work posted while the screen was
 * created has run before anything is asserted. The tests read the activity's own members (tabs,
 * mBinding, viewModel, navItemIds) directly, so those must stay reachable from tests.
 */
package net.lorrefen.foxnovel.app.main

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.waitUntil
import net.lorrefen.foxnovel.app.library.freeorder.FreeOrderLayout
import net.lorrefen.foxnovel.view.ExitDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** The main screen: its tabs, the exit prompt, the notification prompt and links handed in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** On the port FoxnovelApp read at its start (config.ServerConfig), as the start command does. */
    private val server = BackendServer(net.lorrefen.foxnovel.AppBackend.port())
    /**
     * The application context, used both to build intents and to reach system services such as the
     * notification manager.
     */
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /**
     * JUnit makes a new instance, and so a new BackendServer on the same port, for every test;
     * closing it here lets the next test's server start.
     */
    @After
    fun stop() = server.close()

    /**
     * setup() takes the activity through create, start and resume. The idle that follows runs what
     * those steps posted to the main looper, such as fragment transactions and view updates.
     */
    private fun start(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also {
            shadowOf(Looper.getMainLooper()).idle()
        }

    /** The shelf's free-order layer lies on the window, not in the shelf's view: it shows only with the shelf's tab. */
    @Test
    fun bottomNavigationSwitchesTabs() {
        val main = start()
        assertTrue(main.tabs[0].isVisible)
        // The layer is searched among the window's top-level views, not inside the shelf's
        // fragment. single fails the test if there is no FreeOrderLayout there, or more than one.
        val layer = (main.window.decorView as ViewGroup).children.single { it is FreeOrderLayout }
        assertTrue(layer.isShown)
        // tabs[3] is the me tab and tabs[0] the shelf. The idle after the click lets the tab
        // switch finish before visibility is checked.
        main.mBinding.bottomNavigation.findViewById<View>(R.id.navigation_mine).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_mine, main.mBinding.bottomNavigation.selectedItemId)
        assertTrue(main.tabs[3].isVisible)
        assertFalse(main.tabs[0].isVisible)
        assertFalse(layer.isShown)
        main.mBinding.bottomNavigation.findViewById<View>(R.id.navigation_library).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(layer.isShown)
    }

    /** The shelf's update counts arrive from an io thread: one sent before the screen took the one before still reaches the tab. */
    @Test
    fun shelfTabBadgeShowsTheLatestCount() {
        val main = start()
        // Pushing counts before the first one has reached the replay cache could race with that
        // first count; waiting here makes the test's two pushes arrive after it.
        waitUntil("the first count taken") { main.viewModel.badgeCountFlow.replayCache.isNotEmpty() }
        val count = getBookSelfUpdateStateCountSubscribe1(main.viewModel)
        // Both counts are sent from a thread that is not the main one, and join makes sure both
        // were sent before the looper is drained. The expected badge text is "1": the later value
        // must win even though the screen had not yet taken the 0.
        Thread { count(0); count(1) }.apply { start() }.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", main.mBinding.bottomNavigation.getBadge(main.navItemIds[0])?.text)
    }

    @Test
    fun backAsksBeforeLeaving() {
        val main = start()
        // Back must bring up ExitDialog instead of finishing, so isFinishing is still false after
        // the looper drains.
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.isFinishing)
        val dialog = main.supportFragmentManager.findFragmentByTag("ExitDialog") as ExitDialog
        dialog.dialog!!.findViewById<View>(R.id.exit_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun noticePromptOpensNotificationSettings() {
        // Notifications are turned off before the screen starts, so the prompt's check on start
        // finds them disabled and shows NoticeTipsDialog.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = start()
        val dialog = main.supportFragmentManager.findFragmentByTag("NoticeTipsDialog") as NoticeTipsDialog
        dialog.dialog!!.findViewById<View>(R.id.notice_tips_right_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The right button must both open the app's notification settings and dismiss the dialog,
        // which the isAdded check confirms.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(main).nextStartedActivity.action)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun linkHandedInOpensItsScreenAndCloseLeaves() {
        // The link's data is handed in on the launch intent. The started intent is resolved
        // through the package manager, so the test holds whether MainActivity forwards it
        // explicitly or as an implicit intent that BookDetailActivity's filter matches.
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).setData(Uri.parse("foxnovelapp://app/novel/detail/101"))).setup()
        val main = controller.get()
        val next = shadowOf(main).nextStartedActivity
        assertEquals("net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity",
            app.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
        // A later intent with the "open.page.HOME" action and close=true must finish the main
        // screen.
        controller.newIntent(Intent("open.page.HOME").putExtra("close", true))
        assertTrue(main.isFinishing)
    }

    @Test
    fun linkHandedInIsNotOpenedAgainWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).setData(Uri.parse("foxnovelapp://app/novel/detail/101"))).setup()
        // Takes the forward made at the first start off the queue, so that the null checked after
        // recreate shows that the recreated screen did not open the link a second time.
        shadowOf(controller.get()).nextStartedActivity
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(controller.get()).nextStartedActivity)
    }
}
