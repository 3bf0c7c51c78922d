/*
 * Shows the payment channel chooser in a bare FragmentActivity and records every channel its
 * platformListener reports. A tap on the Google row must report "googleplay" and dismiss the
 * dialog. A second, fresh dialog's Huawei row must report nothing, yet still dismiss it.
 */
package net.lorrefen.foxnovel.app.payment

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import net.lorrefen.foxnovel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The channel chooser reports Google Play when tapped and closes; Huawei, not built in, reports nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentChooseDialogTest {
    @Test
    fun reportsTheChosenChannel() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chosen = mutableListOf<String>()
        // Each call builds a new dialog and idles the main looper, so the show transaction commits
        // and the dialog's views exist before the click.
        fun open() = PaymentChooseDialog().apply { platformListener = { chosen += it } }.also {
            it.show(activity.supportFragmentManager, "choose")
            shadowOf(Looper.getMainLooper()).idle()
        }
        var dialog = open()
        dialog.dialog!!.findViewById<android.view.View>(R.id.pay_channel_google).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("googleplay"), chosen)
        assertFalse(dialog.isAdded)
        // The first dialog has been removed, so a new instance is shown.
        dialog = open()
        dialog.dialog!!.findViewById<android.view.View>(R.id.pay_channel_huawei).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The list still holds only the Google entry: the Huawei tap added nothing.
        assertEquals(listOf("googleplay"), chosen)
        assertFalse(dialog.isAdded)
    }
}
