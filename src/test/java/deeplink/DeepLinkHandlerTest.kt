/*
 * Passes URLs to DeepLinkHandler. For each URL it handles, the test reads the activity Robolectric
 * recorded as started, checks the source_page extra, and resolves the intent through the package
 * manager to the activity's short class name. A url query parameter on the intent's data is
 * appended to that name, so the web screens can be checked for the page they load.
 */
package deeplink

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Links reach the screen whose NAVIGATION filter takes them; a link no screen takes is left to the caller. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkHandlerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun opened(url: String): String? {
        // A false result means no screen took the link, and the helper returns null without
        // looking for a started activity.
        if (!DeepLinkHandler().handle(app, url, "test")) return null
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("test", intent.getStringExtra("source_page"))
        // Keeps only the class name after the last dot, followed by a space and the url parameter
        // when the intent carries one.
        return app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name.substringAfterLast('.') +
            (intent.data?.getQueryParameter("url")?.let { " $it" } ?: "")
    }

    @Test
    fun linksOpenTheirScreens() {
        assertEquals("MessageActivity", opened("foxnovelapp://app/notification/system"))
        assertEquals("FeedBackDetailActivity", opened("foxnovelapp://app/feedback/42"))
        assertEquals("PayActivity", opened("foxnovelapp://app/payment"))
        assertEquals("ActWebActivity http://127.0.0.1/a", opened("foxnovelapp://app/act?url=http://127.0.0.1/a"))
        // A plain http link goes to the external web screen and carries itself as the url
        // parameter.
        assertEquals("ExternalWebActivity http://127.0.0.1/page", opened("http://127.0.0.1/page"))
        assertEquals("ExternalWebActivity http://127.0.0.1/b", opened("foxnovelapp://app?url=http://127.0.0.1/b"))
        assertEquals(null, opened("foxnovelapp://app/no-such-screen"))
        // A blank link is rejected. handle is also called on the class itself, and the last call
        // leaves out the source page.
        assertFalse(DeepLinkHandler.handle(app, " ", "test"))
        assertTrue(DeepLinkHandler.handle(app, "foxnovelapp://app/notification/1"))
    }
}
