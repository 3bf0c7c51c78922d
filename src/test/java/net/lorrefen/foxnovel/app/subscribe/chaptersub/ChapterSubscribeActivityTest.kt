package net.lorrefen.foxnovel.app.subscribe.chaptersub

import android.content.Intent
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A book's unlocked chapters: only that book's unlocks, newest first. */
@RunWith(RobolectricTestRunner::class)
class ChapterSubscribeActivityTest : SignedInTest() {
    @Test
    fun listsTheBooksUnlocksNewestFirst() {
        server.user.costs += listOf(Triple(101, "Chapter 5", 2L), Triple(102, "Other", 3L), Triple(101, "Chapter 4", 1L)).map { (book, name, time) ->
            mapOf("id" to server.user.costs.size + 1, "book_id" to book, "name" to name, "coin" to 40, "premium" to 0, "time" to 1_700_000_000L + time) }
        val intent = Intent(RuntimeEnvironment.getApplication(), ChapterSubscribeActivity::class.java).putExtra("book_id", 101)
        val activity = Robolectric.buildActivity(ChapterSubscribeActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.record_list_view)
        repeat(100) { if (list.findViewHolderForAdapterPosition(1) == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        val titles = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.item_chapter_record_title)?.text?.toString() }
        assertEquals(listOf("Chapter 5", "Chapter 4"), titles)
    }
}
