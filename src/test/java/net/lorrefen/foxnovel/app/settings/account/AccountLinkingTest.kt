package net.lorrefen.foxnovel.app.settings.account

import android.view.View
import androidx.fragment.app.DialogFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Account linking: with two accounts linked, unlinking Google after the confirm removes it on the backend and on screen. */
@RunWith(RobolectricTestRunner::class)
class AccountLinkingTest : SignedInTest() {
    private val activity by lazy { Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get() }

    private fun dialog(tag: String) =
        activity.supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun unlinksGoogle() {
        server.user.bindings["facebook"] = "fb-token"
        server.user.bindings["google"] = "google-code"
        val googleName = activity.findViewById<View>(R.id.google_name)
        waitUntil("the linked accounts") { googleName.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.link_to_google).performClick()
        waitUntil("the confirm dialog") { dialog("UnbindConfirmDialog")?.view != null }
        dialog("UnbindConfirmDialog")!!.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        waitUntil("google unlinked") { server.user.bindings["google"] == "" }
        waitUntil("google shown unlinked") { googleName.visibility != View.VISIBLE }
        assertEquals("fb-token", server.user.bindings["facebook"])
    }
}
