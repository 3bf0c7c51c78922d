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
class AccountUnlinkTest : SignedInTest() {
    @Test
    fun unlinksGoogle() {
        server.user.bindings["facebook"] = "fb-token"
        server.user.bindings["google"] = "google-code"
        val activity = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        val googleName = activity.findViewById<View>(R.id.google_name)
        waitUntil("the linked accounts") { googleName.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.link_to_google).performClick()
        val fragment = activity.supportFragmentManager.fragments.first()
        waitUntil("the confirm dialog") { (fragment.childFragmentManager.findFragmentByTag("UnbindConfirmDialog") as DialogFragment?)?.view != null }
        (fragment.childFragmentManager.findFragmentByTag("UnbindConfirmDialog") as DialogFragment).requireView().findViewById<View>(R.id.btn_confirm).performClick()
        waitUntil("google unlinked") { server.user.bindings["google"] == "" }
        waitUntil("google shown unlinked") { googleName.visibility != View.VISIBLE }
        assertEquals("fb-token", server.user.bindings["facebook"])
    }
}
