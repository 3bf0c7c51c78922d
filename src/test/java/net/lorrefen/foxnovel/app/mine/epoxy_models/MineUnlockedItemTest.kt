package net.lorrefen.foxnovel.app.mine.epoxy_models

import android.app.Application
import net.lorrefen.foxnovel.app.epoxyList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The me tab's "unlocked books" entry binds its layout and reports a tap to its listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineUnlockedItemTest {
    @Test
    fun tapOnUnlockedEntryReachesListener() {
        var taps = 0
        val list = epoxyList {
            MineUnlockedItem_().withMineUnlockedItemId().listener { taps++ }.addTo(this)
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(1, taps)
    }
}
