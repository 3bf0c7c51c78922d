/*
 * Shows ReportBookDialogFragment on a bare FragmentActivity with a callback that collects reasons.
 * The test first taps report with nothing chosen, which toasts a prompt and leaves the dialog
 * added. It then checks book_report_type4 and taps again, expecting the callback to receive reason
 * 100 and the dialog to close.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import net.lorrefen.foxnovel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Reporting: the chosen reason reaches the callback; with none chosen the dialog stays open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // FoxnovelApp is not in the build yet
class ReportBookDialogFragmentTest {
    @Test
    fun reportSendsTheChosenReasonAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val reasons = mutableListOf<Int>()
        val dialog = ReportBookDialogFragment().apply { reportCallback = { reasons.add(it) } }
        dialog.show(activity.supportFragmentManager, null)
        // Commits the show transaction so mBinding exists before its views are used.
        shadowOf(Looper.getMainLooper()).idle()

        dialog.mBinding.reportButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Please select your issue", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)

        dialog.mBinding.typeGroup.check(R.id.book_report_type4)
        dialog.mBinding.reportButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The fourth report type is expected to be passed on as the code 100.
        assertEquals(listOf(100), reasons)
        assertFalse(dialog.isAdded)
    }
}
