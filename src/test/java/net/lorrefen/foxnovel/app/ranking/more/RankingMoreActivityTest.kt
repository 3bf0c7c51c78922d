/*
 * Opens the ranking "more" screen from a deep link for the "new" ranking and waits until two known
 * books appear. It then compares their vertical positions in the window: the newest book must sit
 * above the other.
 */
package net.lorrefen.foxnovel.app.ranking.more

import android.content.Intent
import android.net.Uri
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A ranking's "more" screen from its link lists the books in that ranking's order. */
@RunWith(RobolectricTestRunner::class)
class RankingMoreActivityTest : SignedInTest() {
    @Test
    fun newestRankingListsNewestFirst() {
        // The ranking type comes from the path, while name and from travel as query parameters.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("foxnovelapp://app/ranking/new?name=New&from=home"))
        val activity = Robolectric.buildActivity(RankingMoreActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        waitUntil("the ranking") { root.findText("Salt and Starlight") != null && root.findText("The Clockwork Heir") != null }
        // getLocationInWindow fills x at index 0 and y at index 1; only the y values are compared.
        val top = IntArray(2).also { root.findText("The Clockwork Heir")!!.getLocationInWindow(it) }[1]
        val below = IntArray(2).also { root.findText("Salt and Starlight")!!.getLocationInWindow(it) }[1]
        assertTrue("newest book first", top < below)
    }
}
