package net.lorrefen.foxnovel.app.login

import android.app.Activity
import android.app.ActivityThread
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import server.BackendServer

/** The expired-session alert: a request answered "login expired" signs out and brings it up; "log in" opens login for a result; a login that fails sends the reader home. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginExpiredAlertActivityTest {
    private val server = BackendServer(net.lorrefen.foxnovel.AppBackend.port())

    @After
    fun stop() = server.close()

    @Test
    fun anAnswerThatTheLoginExpiredSignsOutAndBringsUpTheAlert() {
        val main = Robolectric.buildActivity(MainActivity::class.java)
        RepositoryProvider.store.network.updateToken("a token the backend no longer knows")
        Thread.sleep(5000) // the alert comes at most once in 5 s: an earlier test's expired answer may have just brought it up
        main.setup() // its rewards request is answered "login expired"
        // Started from the application the app's stores were made for (they outlive a test's application), through its instrumentation
        val thread = ReflectionHelpers.getField<ActivityThread>(RepositoryProvider.store.application.baseContext, "mMainThread")
        val started = { ReflectionHelpers.callInstanceMethod<Intent?>(Shadow.extract(thread.instrumentation), "peekNextStartedActivity") }
        waitUntil("the alert") { started()?.component?.className == LoginExpiredAlertActivity::class.java.name }
        assertTrue(started()!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals("", RepositoryProvider.store.network.client.mHeaderInterceptor.value.token)
        main.pause().stop().destroy()
    }

    @Test
    fun logInOpensLoginAndAFailedLoginGoesHome() {
        val activity = Robolectric.buildActivity(LoginExpiredAlertActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)

        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        val home = shadowOf(activity).nextStartedActivity
        assertEquals("elritix.intent.action.NAVIGATION", home.action)
        assertEquals("/home", home.data!!.path)
        assertTrue(activity.isFinishing)
    }
}
