/*
 * Checks the nickname page against its own backend server rather than a signed-in base class. It
 * starts the server on the app's backend port, forces the lazily loaded application to exist,
 * signs in with a Google code, and polls until a user id appears. A blank entry must only toast
 * the input hint, while a padded name must reach the server trimmed and close the page with the
 * updated toast. Each wait idles the main looper in a bounded loop of 50 ms sleeps.
 */
package net.lorrefen.foxnovel.app.profile.nickname

import android.os.Looper
import android.widget.EditText
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import server.BackendServer

/** Nickname: a blank name stays local with the hint; a new name reaches the backend. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NickNameActivityTest {
    private val server = BackendServer(net.lorrefen.foxnovel.AppBackend.port())

    @After
    fun stop() = server.close()

    @Test
    fun savesTrimmedNicknameAndRefusesBlank() {
        // With LazyApplication on, the application is created on first request; this call makes it
        // exist before RepositoryProvider is used.
        androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // Errors are dropped, so a failed sign-in shows up as the wait below running out rather
        // than as an exception here.
        RepositoryProvider.getLibraryStore().loginWithGoogle(0, "google-code").ignoreElement().onErrorComplete().subscribe()
        // Runs up to 200 rounds of 50 ms, about 10 seconds, idling the main looper each round
        // until a user id above 0 appears.
        for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); if (RepositoryProvider.currentUserId() > 0) break; Thread.sleep(50) }
        val activity = Robolectric.buildActivity(NickNameActivity::class.java).setup().get()
        val input = activity.findViewById<EditText>(R.id.ex_nick_name)
        // Three spaces are blank once trimmed, so the save is refused.
        input.setText("   ")
        activity.findViewById<android.view.View>(R.id.save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.nickname_input_hint), ShadowToast.getTextOfLatestToast())

        // Leading and trailing spaces are trimmed, so the server receives "Fox Fan".
        input.setText("  Fox Fan ")
        activity.findViewById<android.view.View>(R.id.save).performClick()
        // Waits up to 100 × 50 ms, about 5 seconds.
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); if (server.user.nick == "Fox Fan") break; Thread.sleep(50) }
        assertEquals("Fox Fan", server.user.nick)
        // Waits up to 40 × 50 ms, about 2 seconds, for the page to finish; the loop ends without
        // failing, and the toast check below is the assertion.
        for (i in 0 until 40) { shadowOf(Looper.getMainLooper()).idle(); if (activity.isFinishing) break; Thread.sleep(50) }
        assertEquals(activity.getString(R.string.nickname_updated), ShadowToast.getTextOfLatestToast())
    }
}
