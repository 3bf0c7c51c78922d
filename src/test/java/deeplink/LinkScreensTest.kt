package deeplink

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import net.lorrefen.foxnovel.app.AppPortTest
import net.lorrefen.foxnovel.app.login.LoginActivity
import net.lorrefen.foxnovel.app.newuser_recommend.NewUserRecommendActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's own links, followed into the screen they reach, show what they name (under FoxnovelApp and the backend stand-in); a link no screen takes goes to login, which keeps it as login_uri. */
@RunWith(RobolectricTestRunner::class)
class LinkScreensTest : AppPortTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Follows [url] as the app does and waits until the screen it reaches shows [text]. */
    private fun follow(url: String, text: String) {
        assertTrue(DeepLinkHandler.handle(app, url, "test"))
        val intent = shadowOf(app).nextStartedActivity
        val type = Class.forName(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        var shown = emptyList<String>()
        for (i in 0 until 60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shown = texts(activity.window.decorView)
            if (text in shown) break
            Thread.sleep(50)
        }
        assertTrue("$url: $shown", text in shown)
    }

    @Test
    fun keywordLinkSearchesForIt() {
        follow("foxnovelapp://app?keyword=Clockwork", "Clockwork") // in the search field
    }

    @Test
    fun genreAndChannelLinksShowTheirPages() {
        follow("foxnovelapp://app/genre/2?genre_name=Fantasy", "Fantasy") // the genre's title
        follow("foxnovelapp://app/channel/2", "The Fox of Ember Hill") // a book of the channel's blocks
    }

    @Test
    fun unhandledLinkGoesToLoginWithIt() {
        val intent = Intent(app, NewUserRecommendActivity::class.java).putExtra("splash_act", "foxnovelapp://app/no-such-screen")
        val next = shadowOf(Robolectric.buildActivity(NewUserRecommendActivity::class.java, intent).setup().get()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertEquals("foxnovelapp://app/no-such-screen", next.getStringExtra("login_uri"))
    }
}
