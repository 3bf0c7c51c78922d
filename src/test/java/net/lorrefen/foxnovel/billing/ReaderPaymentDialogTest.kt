package net.lorrefen.foxnovel.billing

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.framework.common.ui.reader_group.WelvaNoFragment
import com.welvano.app.model.PageItem
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.BackendServer

/** The reader's payment dialog: the unlock page's button, for an option (the preselected last one) that the balance does not cover, opens it with the backend's channels; no coins are taken. */
@RunWith(RobolectricTestRunner::class)
class ReaderPaymentDialogTest : SignedInTest() {
    @Test
    fun anUnlockBeyondTheBalanceOpensThePaymentDialog() {
        server.user.coins = BackendServer.PRICE
        val intent = Intent(ApplicationProvider.getApplicationContext(), ReaderActivity::class.java).putExtra("book_id", "101").putExtra("chapter_id", "10104")
        val fragment = Robolectric.buildActivity(ReaderActivity::class.java, intent).setup().get()
            .supportFragmentManager.findFragmentById(android.R.id.content) as WelvaNoFragment
        val pages = fragment.binding.readerPageView
        waitUntil("the unlock page") { pages.pageView?.currentPageItem?.style == PageItem.PageStyle.UNLOCK }
        pages.pageView!!.draw(Canvas(Bitmap.createBitmap(pages.width, pages.height, Bitmap.Config.ARGB_8888)))
        fragment.requireView().findViewById<View>(R.id.bulk_unlock_button).performClick()
        fun dialog() = fragment.childFragmentManager.findFragmentByTag("PaymentDialogFragment") as PaymentDialogFragment?
        waitUntil("the payment dialog's channels") { dialog()?.dialog?.window?.decorView?.findText("PayPal") != null }
        assertEquals(BackendServer.PRICE, server.user.coins)
    }
}
