package net.lorrefen.foxnovel.app.mine.epoxy_models

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The me tab's "unlocked books" entry binds its layout and reports a tap to its listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineUnlockedItemTest {
    @Test
    fun tapOnUnlockedEntryReachesListener() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var taps = 0
        val controller = object : EpoxyController() {
            override fun buildModels() {
                MineUnlockedItem_().withMineUnlockedItemId().listener { taps++ }.addTo(this)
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
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(1, taps)
    }
}
