/*
 * Opens FeedBackActivity while signed in and checks the help-center url its WebView loads. It then
 * checks that the my-feedback button starts UserFeedBackActivity. After clearing the store's user,
 * the feedback button must start LoginActivity instead. The user is cleared only after the
 * signed-in click, so both paths are covered by one activity.
 */
package net.lorrefen.foxnovel.app.help

import android.view.View
import android.webkit.WebView
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.feedback.user.UserFeedBackActivity
import net.lorrefen.foxnovel.app.login.LoginActivity
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Help centre: it loads the backend's help page, and "my feedback" opens the reader's feedback list; signed out, feedback asks for login. */
@RunWith(RobolectricTestRunner::class)
class FeedBackActivityTest : SignedInTest() {
    @Test
    fun loadsTheHelpPageAndOpensMyFeedback() {
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        val web = activity.findViewById<WebView>(R.id.web_view)
        // The WebView shadow records the last url the activity asked it to load, without fetching
        // it.
        waitUntil("the help page") { shadowOf(web).lastLoadedUrl != null }
        // The url is compared in full, so a change to the base url or to the page path fails here.
        assertEquals(config.ServerConfig.baseUrl + "v1/h5/common/helpCenter.html", shadowOf(web).lastLoadedUrl)
        activity.findViewById<View>(R.id.feedback_action_mine).performClick()
        // nextStartedActivity removes the intent from the queue, so the later check sees only the
        // login intent.
        assertEquals(UserFeedBackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        RepositoryProvider.store.user = null // signed out, giving feedback asks for login first
        activity.findViewById<View>(R.id.feedback_action).performClick()
        // Clicked after the user was cleared, the feedback button starts LoginActivity rather than
        // the feedback form.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
