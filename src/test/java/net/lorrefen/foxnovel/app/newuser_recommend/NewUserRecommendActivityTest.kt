/*
 * Checks NewUserRecommendActivity on first launch against the backend from AppPortTest. A link
 * that no screen handles is passed in as "splash_act"; the activity must then start LoginActivity
 * with that link in "login_uri", show a recommended book's name from the server and, on skip, open
 * MainActivity and finish.
 */
package net.lorrefen.foxnovel.app.newuser_recommend

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.login.LoginActivity
import net.lorrefen.foxnovel.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import net.lorrefen.foxnovel.app.AppPortTest

/** First launch: an unhandled link goes to login as login_uri, the recommended books show, and skip opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class NewUserRecommendActivityTest : AppPortTest() {
    @Test
    fun recommendedBooksShowAndSkipOpensTheMainScreen() {
        // A path that no screen handles, so that the activity sends it on to login instead of
        // opening it.
        val link = "foxnovelapp://app/no-such-screen"
        val intent = Intent(ApplicationProvider.getApplicationContext(), NewUserRecommendActivity::class.java).putExtra("splash_act", link)
        val activity = Robolectric.buildActivity(NewUserRecommendActivity::class.java, intent).setup().get()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(link, login.getStringExtra("login_uri"))
        val name = activity.findViewById<TextView>(R.id.tv_book_name)
        // Up to 50 rounds, each advancing the looper by 100 ms and sleeping 50 ms, until a book
        // name is bound. There is no failure on a timeout; the assertion below reports the name
        // that was found, even an empty one.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (name.text.isNotEmpty()) break
            Thread.sleep(50)
        }
        // The shown name must match one of the books the server holds.
        assertTrue(name.text.toString(), server.books.any { it["name"] == name.text.toString() })
        activity.findViewById<View>(R.id.btn_skip).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
