/*
 * Checks MineFragmentNew's menu for a signed-in reader. It signs in through the library store,
 * hosts the fragment in a bare AppCompatActivity and clicks the settings, help and share rows,
 * asserting on each activity they start. The application loads lazily, and waitFor drives the main
 * looper while real threads finish network work.
 */
package net.lorrefen.foxnovel.app.mine

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.help.FeedBackActivity
import net.lorrefen.foxnovel.app.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import server.BackendServer
import java.time.Duration

/** The me tab of a signed-in reader: its menu opens settings and feedback, and shares the app. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MineFragmentNewTest {
    /**
     * Each test makes its own server on the port that AppBackend reports.
     */
    private val server = BackendServer(net.lorrefen.foxnovel.AppBackend.port())

    @After
    fun stop() = server.close()

    /**
     * Up to 100 rounds, each advancing the main looper by 50 ms and then sleeping 50 ms, so at
     * most about 5 s of real sleep. It returns without failing on a timeout, which leaves the
     * later assertions to report what never arrived.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); if (done()) return; Thread.sleep(50) }
    }

    @Test
    fun menuOpensSettingsFeedbackAndShare() {
        // With LazyApplication ON, this call creates the application, which has to happen before
        // RepositoryProvider is used.
        ApplicationProvider.getApplicationContext<Application>()
        // Errors of the sign-in are swallowed, so the wait on currentUserId below is the only
        // check that the sign-in worked.
        RepositoryProvider.getLibraryStore().loginWithGoogle(0, "google-code").ignoreElement().onErrorComplete().subscribe()
        waitFor { RepositoryProvider.currentUserId() > 0 }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragmentNew()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.mine_page_list)
        // Measures with an unspecified spec (0) and lays the list out 20000 px tall, so that rows
        // far below the fold are bound and findViewById can reach them.
        fun laidOut(id: Int): View? { list.measure(0, 0); list.layout(0, 0, 1080, 20000); return list.findViewById(id) }
        waitFor { laidOut(R.id.setting) != null }

        // nextStartedActivity takes each start off the queue, so every assertion reads the start
        // made by the click just before it.
        list.findViewById<View>(R.id.setting).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        list.findViewById<View>(R.id.help_center).performClick()
        assertEquals(FeedBackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        list.findViewById<View>(R.id.share).performClick()
        val share = shadowOf(activity).nextStartedActivity
        // Share wraps a send intent in a chooser, and the app's share message is the inner
        // intent's EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(activity.getString(R.string.share_app_message),
            share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}
