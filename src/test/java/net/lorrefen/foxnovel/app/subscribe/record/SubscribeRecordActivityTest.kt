package net.lorrefen.foxnovel.app.subscribe.record

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The unlock record lists the books the reader spent coins on, newest first, with the coins spent. */
@RunWith(RobolectricTestRunner::class)
class SubscribeRecordActivityTest : SignedInTest() {
    @Test
    fun listsTheUnlockedBooks() {
        server.user.costs += listOf(101 to "The Fox of Ember Hill", 102 to "Salt and Starlight").mapIndexed { i, (id, name) ->
            mapOf("id" to i + 1, "book_id" to id, "name" to name, "coin" to 40, "premium" to 0, "time" to 1_700_000_000L) }
        val activity = Robolectric.buildActivity(SubscribeRecordActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.record_list_view)
        repeat(100) { if (list.findViewHolderForAdapterPosition(1) == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        val titles = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.item_subscribe_record_title).text.toString() }
        assertEquals(listOf("Salt and Starlight", "The Fox of Ember Hill"), titles)
        assertEquals(activity.getString(R.string.my_unlocked_record_cost_coin).format(40),
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.item_subscribe_record_count).text.toString())
    }
}
