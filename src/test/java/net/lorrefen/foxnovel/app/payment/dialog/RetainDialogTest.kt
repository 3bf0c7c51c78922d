/*
 * Opens the chapter download screen for book 101 and shows the discount offer dialog in its
 * download fragment's child fragment manager, wired to that fragment through a
 * RetainDialogListener. A tap on give-up hides the offer and shows a RetainConfirmDialog in the
 * same manager. Choosing stay shows the same offer window again, while choosing leave removes both
 * dialogs. Each step idles the main looper so fragment transactions and clicks take effect before
 * the checks.
 */
package net.lorrefen.foxnovel.app.payment.dialog

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.common.reflect.RetainDialogListener
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.download.ChapterDownloadActivity
import net.lorrefen.foxnovel.app.download.ChapterDownloadFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The download screen's discount offer: leaving asks first; staying brings the offer back, leaving closes both. */
@RunWith(RobolectricTestRunner::class)
class RetainDialogTest : SignedInTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun leavingAsksFirst() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ChapterDownloadActivity::class.java)
            .putExtra("book_id", 101).putExtra("book_name", "The Fox of Ember Hill")
        val activity = Robolectric.buildActivity(ChapterDownloadActivity::class.java, intent).setup().get()
        idle()
        // single() also checks that the activity holds exactly one download fragment.
        val host = activity.supportFragmentManager.fragments.filterIsInstance<ChapterDownloadFragment>().single()
        val offer = RetainDialog.newInstance("500", "50", "20% off", "US$3.99", "US$4.99", null, "Wait", "An offer")
        offer.retainListener = RetainDialogListener(host, 9, offer, null)
        // The offer is shown in the host's child fragment manager, the same manager where
        // confirm() later finds the confirmation dialog.
        offer.show(host.childFragmentManager, "retainDialog")
        idle()
        val window = offer.dialog!!
        assertEquals("500", window.findViewById<TextView>(R.id.tv_coins).text.toString())
        // With both a current and an original price given, the original price row is visible.
        assertEquals(View.VISIBLE, window.findViewById<View>(R.id.tv_origin_price).visibility)
        // Looked up on each call, so each round gets whichever confirmation dialog is showing at
        // that moment.
        fun confirm() = host.childFragmentManager.findFragmentByTag("RetainConfirmDialog") as RetainConfirmDialog

        window.findViewById<View>(R.id.tv_give_up).performClick()
        idle()
        // The offer's window is hidden, not dismissed: the same Dialog object is checked to be
        // showing again after stay.
        assertFalse(window.isShowing)
        confirm().dialog!!.findViewById<View>(R.id.tv_stay).performClick()
        idle()
        // Stay brings back the very window that give-up hid.
        assertTrue(window.isShowing)

        window.findViewById<View>(R.id.tv_give_up).performClick()
        idle()
        confirm().dialog!!.findViewById<View>(R.id.tv_leave).performClick()
        idle()
        // Leave removes the offer fragment itself.
        assertFalse(offer.isAdded)
        // The confirmation dialog is gone from the manager as well.
        assertTrue(host.childFragmentManager.findFragmentByTag("RetainConfirmDialog") == null)
    }
}
