/*
 * Drives the account settings screen as a signed-in user. The server's bindings, email and
 * emailCodes are set before each action and read after it. The shared lazy activity serves most
 * tests; the rotation test builds its own controller so it can recreate the activity. Dialogs are
 * found by tag in the child manager of the activity's first fragment, and the email steps wait
 * until the field shows the address as EmailFormatter formats it.
 */
package net.lorrefen.foxnovel.app.settings.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.rxErrorsDuring
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Account linking: with two accounts linked, unlinking Google after the confirm removes it on the backend and on screen;
 * the only sign-in method is not unlinked; an email is bound, or changed, through its code (also once its code dialog was rotated).
 */
@RunWith(RobolectricTestRunner::class)
class AccountLinkingTest : SignedInTest() {
    /**
     * Built on first use, so a test can set the server's bindings before the screen loads them.
     * JUnit makes a new test object for each test, so each test gets its own activity.
     */
    private val activity by lazy { Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get() }

    /**
     * Returns null while no dialog with that tag is attached. Only the first fragment's child
     * manager is searched.
     */
    private fun dialog(tag: String) =
        activity.supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun unlinksGoogle() {
        // Two bindings mean Google is not the only sign-in method, so the dialog can offer
        // unlinking.
        server.user.bindings["facebook"] = "fb-token"
        server.user.bindings["google"] = "google-code"
        val googleName = activity.findViewById<View>(R.id.google_name)
        waitUntil("the linked accounts") { googleName.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.link_to_google).performClick()
        waitUntil("the confirm dialog") { dialog("UnbindConfirmDialog")?.view != null }
        dialog("UnbindConfirmDialog")!!.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        // An unlinked account shows on the server as an empty string, not a removed key.
        waitUntil("google unlinked") { server.user.bindings["google"] == "" }
        waitUntil("google shown unlinked") { googleName.visibility != View.VISIBLE }
        // Facebook must keep its token, so only the tapped account was unbound.
        assertEquals("fb-token", server.user.bindings["facebook"])
    }

    @Test
    fun theOnlySignInMethodStaysLinked() {
        server.user.bindings["google"] = "google-code"
        waitUntil("the linked account") { activity.findViewById<View>(R.id.google_name).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.link_to_google).performClick()
        waitUntil("the dialog") { dialog("UnbindConfirmDialog")?.view != null }
        val view = dialog("UnbindConfirmDialog")!!.requireView()
        // With Google as the only binding, the dialog carries the explaining text and hides
        // cancel.
        assertEquals(activity.getString(R.string.account_unbind_dialog_other_without_apple, "google"), view.findViewById<TextView>(R.id.des).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.btn_cancel).visibility)
        view.findViewById<View>(R.id.btn_confirm).performClick()
        waitUntil("the dialog closed") { dialog("UnbindConfirmDialog") == null }
        Thread.sleep(500) // an unbind, had one been sent, reaches the local stand-in by then
        // Confirm only closes the dialog, and the binding must stay as it was.
        assertEquals("google-code", server.user.bindings["google"])
    }

    /** Presses the email button to open the field, types [address], presses again and enters the code the stand-in mailed. */
    private fun sendAndEnterCode(address: String) {
        val field = activity.findViewById<EditText>(R.id.email_name)
        activity.findViewById<View>(R.id.bind_email).performClick()
        field.setText(address)
        activity.findViewById<View>(R.id.bind_email).performClick()
        waitUntil("the code dialog") { dialog("EmailSetupDialog")?.view != null }
        val code = dialog("EmailSetupDialog")!!.requireView()
        // The code is looked up by address after the dialog opens, so it is the one sent for this
        // request.
        code.findViewById<EditText>(R.id.edit_verify_code).setText(server.emailCodes[address])
        code.findViewById<View>(R.id.btn_continue_container).performClick()
        // The field may show the address formatted differently from how it was typed, hence
        // EmailFormatter.
        waitUntil("the address shown") { field.text.toString() == dao.EmailFormatter.format(address) }
    }

    @Test
    fun bindsAFirstEmail() {
        // A non-null hint is taken as the sign that the email row has loaded in its unbound state.
        waitUntil("the unbound email row") { activity.findViewById<EditText>(R.id.email_name).hint != null }
        sendAndEnterCode("new@example.com")
        assertEquals("new@example.com", server.user.email)
    }

    @Test
    fun bindsAnEmailWhoseCodeDialogWasRotated() {
        val controller = Robolectric.buildActivity(AccountSettingActivity::class.java).setup()
        val field = controller.get().findViewById<EditText>(R.id.email_name)
        waitUntil("the unbound email row") { field.hint != null }
        controller.get().findViewById<View>(R.id.bind_email).performClick()
        field.setText("new@example.com")
        controller.get().findViewById<View>(R.id.bind_email).performClick()
        fun dialog() = controller.get().supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag("EmailSetupDialog") as DialogFragment?
        waitUntil("the code dialog") { dialog()?.view != null }
        // Errors reaching RxJava's handler during recreation and code entry are collected and must
        // be none. dialog() reads controller.get() again each time, since recreate replaces the
        // activity.
        val thrown = rxErrorsDuring {
            controller.recreate()
            waitUntil("the code dialog again") { dialog()?.view != null }
            val code = dialog()!!.requireView()
            code.findViewById<EditText>(R.id.edit_verify_code).setText(server.emailCodes["new@example.com"])
            code.findViewById<View>(R.id.btn_continue_container).performClick()
            waitUntil("the code dialog closed") { dialog() == null }
        }
        assertEquals(emptyList<Throwable>(), thrown)
        assertEquals("new@example.com", server.user.email)
    }

    /** The user's bound address old@example.com, as the email row shows it. */
    private fun boundToOld(): EditText {
        server.user.email = "old@example.com"
        (RepositoryProvider.getUserRepository().getUserInfo() as Single<*>).subscribeOn(Schedulers.io()).blockingGet()
        val field = activity.findViewById<EditText>(R.id.email_name)
        waitUntil("the bound email") { field.text.toString() == dao.EmailFormatter.format("old@example.com") }
        return field
    }

    @Test
    fun changesTheBoundEmail() {
        boundToOld()
        sendAndEnterCode("other@example.com")
        assertEquals("other@example.com", server.user.email)
    }

    @Test
    fun malformedOrSameAddressSendsNoCode() {
        val field = boundToOld()
        val button = activity.findViewById<View>(R.id.bind_email)
        button.performClick()
        field.setText("not-an-address")
        button.performClick()
        // A malformed address must give the invalid-email toast.
        assertEquals(activity.getString(R.string.email_bind_email_invalid), ShadowToast.getTextOfLatestToast())
        field.setText("old@example.com") // the bound address itself leaves editing
        button.performClick()
        // The button is back to its edit label.
        assertEquals(activity.getString(R.string.account_email_edit), (button as android.widget.TextView).text.toString())
        // Neither attempt sent a code, so the server's code map is still empty.
        assertEquals(emptyMap<String, String>(), server.emailCodes)
    }
}
