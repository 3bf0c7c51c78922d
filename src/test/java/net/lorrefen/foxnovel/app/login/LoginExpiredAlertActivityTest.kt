package net.lorrefen.foxnovel.app.login

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/** The expired-session alert: "log in" opens login for a result; a login that fails sends the reader home. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginExpiredAlertActivityTest {
    private val server = BackendServer(net.lorrefen.foxnovel.AppBackend.port())

    @After
    fun stop() = server.close()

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
