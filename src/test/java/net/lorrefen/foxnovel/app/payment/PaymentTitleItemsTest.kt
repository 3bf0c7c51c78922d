package net.lorrefen.foxnovel.app.payment

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.UpDescViewBinding
import com.airbnb.epoxy.EpoxyController
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentSkuListTitleDialogItem_
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The product list's title shows the bonus line only when there is a bonus, with the first top-up note. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentTitleItemsTest {
    @Test
    fun bonusLineFollowsTheBonus() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val controller = object : EpoxyController() {
            override fun buildModels() {
                PaymentSkuListTitleDialogItem_().apply { upToValue = 20; topUpFirst = true }.id("bonus").addTo(this)
                PaymentSkuListTitleDialogItem_().id("none").addTo(this)
            }
        }
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = controller.adapter
        }
        activity.setContentView(list)
        controller.requestModelBuild()
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()

        val bonus = UpDescViewBinding.bind(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("Top up", bonus.titleText.text.toString())
        assertEquals("Up to 20% bonus on your first top-up", bonus.descText.text.toString())
        val none = UpDescViewBinding.bind(list.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals(View.GONE, none.descText.visibility)
    }
}
