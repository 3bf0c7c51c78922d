/*
 * Renders two title models in an epoxy list and reads each row through its view binding. One model
 * has a 20% bonus and the first top-up flag; the other keeps the defaults. The bonus row's
 * description is built from upToValue, and the default row hides its description.
 */
package net.lorrefen.foxnovel.app.payment

import android.app.Application
import android.view.View
import app.binding.UpDescViewBinding
import net.lorrefen.foxnovel.app.epoxyList
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentSkuListTitleDialogItem_
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The product list's title shows the bonus line only when there is a bonus, with the first top-up note. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentTitleItemsTest {
    @Test
    fun bonusLineFollowsTheBonus() {
        val list = epoxyList {
            // upToValue = 20 becomes "Up to 20% bonus on your first top-up" in the checks below.
            PaymentSkuListTitleDialogItem_().apply { upToValue = 20; topUpFirst = true }.id("bonus").addTo(this)
            PaymentSkuListTitleDialogItem_().id("none").addTo(this)
        }

        // Binds the already inflated row at adapter position 0, the bonus model.
        val bonus = UpDescViewBinding.bind(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("Top up", bonus.titleText.text.toString())
        assertEquals("Up to 20% bonus on your first top-up", bonus.descText.text.toString())
        val none = UpDescViewBinding.bind(list.findViewHolderForAdapterPosition(1)!!.itemView)
        // With no upToValue set, the description is GONE rather than just empty.
        assertEquals(View.GONE, none.descText.visibility)
    }
}
