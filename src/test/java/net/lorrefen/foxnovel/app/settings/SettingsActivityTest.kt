/*
 * Opens settings as a signed-in user and checks that the account row starts
 * AccountSettingActivity. It then signs out and expects the repository's user id to become 0 and
 * the activity to finish.
 */
package net.lorrefen.foxnovel.app.settings

import android.os.Looper
import android.view.View
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.settings.account.AccountSettingActivity
import net.lorrefen.foxnovel.app.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings of a signed-in reader: account settings open from it, and signing out forgets the user. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest : SignedInTest() {
    /**
     * Polls up to 100 times, idling and sleeping 50 ms between checks, about five seconds in all.
     * It returns quietly if the condition never holds, so the assertions after it report the
     * failure.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(50) }
    }

    @Test
    fun accountSettingsAndSignOut() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.account_settings).tap()
        assertEquals(AccountSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.findViewById<View>(R.id.btn_sign_out).performClick()
        waitFor { RepositoryProvider.currentUserId() == 0 }
        assertEquals(0, RepositoryProvider.currentUserId())
        assertTrue(activity.isFinishing)
    }
}
