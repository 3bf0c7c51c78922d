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

/** The unlock record lists the books the reader spent coins on, each once, newest first, with its chapters and the coins spent. */
@RunWith(RobolectricTestRunner::class)
class SubscribeRecordActivityTest : SignedInTest() {
    @Test
    fun listsTheUnlockedBooks() {
        server.user.costs += listOf(102 to "Salt and Starlight", 101 to "The Fox of Ember Hill", 101 to "The Fox of Ember Hill").mapIndexed { i, (id, name) ->
            mapOf("id" to i + 1, "book_id" to id, "name" to name, "coin" to 40, "premium" to 0, "time" to 1_700_000_000L + i) }
        val activity = Robolectric.buildActivity(SubscribeRecordActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.record_list_view)
        repeat(100) { if (list.findViewHolderForAdapterPosition(1) == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        val titles = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.item_subscribe_record_title).text.toString() }
        assertEquals(listOf("The Fox of Ember Hill", "Salt and Starlight"), titles)
        assertEquals(2, (list.adapter as SubscribeRecordAdapter).data.size)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(activity.getString(R.string.subscribe_chapter_hint).format(2), first.findViewById<TextView>(R.id.item_subscribe_unlocked_chapter).text.toString())
        assertEquals(activity.getString(R.string.my_unlocked_record_cost_coin).format(80), first.findViewById<TextView>(R.id.item_subscribe_record_count).text.toString())
    }
}
