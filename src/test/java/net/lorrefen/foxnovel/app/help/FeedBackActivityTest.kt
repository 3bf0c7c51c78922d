package net.lorrefen.foxnovel.app.help

import android.view.View
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** The help centre: "my feedback" needs an account, so a signed-out reader is sent to login. */
@RunWith(RobolectricTestRunner::class)
class FeedBackActivityTest {
    /** On the port FoxnovelApp read at its start (config.ServerConfig), as the start command does. */
    private val server = BackendServer(java.net.URI.create(config.ServerConfig.baseUrl).port)

    @After
    fun stop() = server.close()

    @Test
    fun myFeedbackAsksASignedOutReaderToLogIn() {
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.feedback_action_mine).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
