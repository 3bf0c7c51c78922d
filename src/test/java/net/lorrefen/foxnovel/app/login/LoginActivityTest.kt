/*
 * Runs LoginActivity against a BackendServer it starts itself, with the Application loaded lazily.
 * The intent carries a login_uri that every successful login must open. Social sign-in takes its
 * result from SignInSdk.accounts, while the email path has the server issue a code and reads it
 * back from server.emailCodes. waitFor idles the main looper and polls, since the replies arrive
 * off the main thread. The after-hook closes the server and clears the accounts, so nothing
 * carries over into the next test.
 */
package net.lorrefen.foxnovel.app.login

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import net.lorrefen.foxnovel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import sdk.signin.SignInSdk
import server.BackendServer

/** Login screen: a social sign-in through the stand-in (also after a rotation), the email code login; both go on to login_uri; a wrong code is marked. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app starts after the backend, so it points at it
class LoginActivityTest {
    // One port for the whole run: the app's stores keep the address they were built with.
    private val server = BackendServer(net.lorrefen.foxnovel.AppBackend.port())
    /**
     * Lazy, because the application context exists only once the lazily loaded app has started.
     */
    private val intent by lazy { Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
        .putExtra("login_uri", "foxnovelapp://app/novel/detail/101") }

    @After
    fun stop() { server.close(); SignInSdk.accounts.clear() }

    private fun waitFor(done: () -> Boolean) {
        // Up to 100 rounds of 50 ms, about five seconds. On timeout it returns quietly, so each
        // caller asserts afterwards.
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(50) }
    }

    @Test
    fun googleSignInLogsInAndOpensLoginUri() {
        // Registers an account under "google", so the Google button completes its sign-in with
        // this code.
        SignInSdk.accounts["google"] = "google-code"
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(R.id.login_google).performClick()
        waitFor { activity.isFinishing }
        // RESULT_OK reports success to the caller, and the login_uri is started as well.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("foxnovelapp://app/novel/detail/101", shadowOf(activity).nextStartedActivity.data.toString())
    }

    /** The social sign-in's headless fragment outlives a rebuild of the screen (a rotation); a sign-in after it logs in. */
    @Test
    fun aSocialSignInOutlivesARotation() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        controller.get().findViewById<android.view.View>(R.id.login_google).performClick() // no account: cancelled, its fragment stays
        shadowOf(Looper.getMainLooper()).idle()
        // Rebuilds the activity as a configuration change does. The account is added only
        // afterwards, so the success has to come through the rebuilt screen.
        controller.recreate()
        SignInSdk.accounts["google"] = "google-code"
        // After recreate the controller holds the new instance, which is the one the test must
        // click.
        val activity = controller.get()
        activity.findViewById<android.view.View>(R.id.login_google).performClick()
        waitFor { activity.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun emailCodeLogin() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(R.id.login_email).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val email = activity.findViewById<EditText>(R.id.edit_email)
        // A value that is not an email address gets a toast, and the code screen is never added.
        email.setText("no-address")
        activity.findViewById<android.view.View>(R.id.btn_continue).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("LoginEmailVerifyCodeFragment"))

        email.setText("reader@example.com")
        activity.findViewById<android.view.View>(R.id.btn_continue).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("LoginEmailVerifyCodeFragment")?.view != null }
        // Types the code the server issued for this address.
        activity.findViewById<EditText>(R.id.edit_email_code).setText(server.emailCodes["reader@example.com"])
        activity.findViewById<android.view.View>(R.id.btn_sign_in).performClick()
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // The server's user now carries the email, which shows the login reached it.
        assertEquals("reader@example.com", server.user.email)
        assertEquals("foxnovelapp://app/novel/detail/101", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun wrongEmailCodeIsMarkedAndLogsNoOneIn() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(R.id.login_email).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.edit_email).setText("reader@example.com")
        activity.findViewById<android.view.View>(R.id.btn_continue).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("LoginEmailVerifyCodeFragment")?.view != null }
        // Whatever the issued code is, this picks one that differs from it.
        val wrong = if (server.emailCodes["reader@example.com"] == "000000") "111111" else "000000"
        activity.findViewById<EditText>(R.id.edit_email_code).setText(wrong)
        activity.findViewById<android.view.View>(R.id.btn_sign_in).performClick()
        val tips = activity.findViewById<android.view.View>(R.id.tv_code_error_tips)
        waitFor { tips.visibility == android.view.View.VISIBLE }
        assertEquals(android.view.View.VISIBLE, tips.visibility)
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // An empty email on the server's user means nobody was logged in.
        assertEquals("", server.user.email)
    }

    @Test
    fun skipOnTheCodeScreenLeavesItAndRunsItsCallback() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        var skipped = false
        // Built by hand so the test can pass show_skip and set the skip callback directly.
        val code = net.lorrefen.foxnovel.app.login.email.LoginEmailVerifyCodeFragment().apply {
            arguments = androidx.core.os.bundleOf("show_skip" to true, "EMAIL" to "reader@example.com")
            setCallback { skipped = true }
        }
        // Added under the same tag the activity uses, so its removal on skip can be checked by
        // that tag.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, code, "LoginEmailVerifyCodeFragment").addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        // The skip item is triggered through the fragment's own toolbar menu, after idling has
        // created its view.
        code.binding.toolbar.menu.performIdentifierAction(R.id.login_skip, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(skipped)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("LoginEmailVerifyCodeFragment"))
    }
}
