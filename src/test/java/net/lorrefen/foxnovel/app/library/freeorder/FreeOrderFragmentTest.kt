/*
 * Drives the shelf's free-order list on the main screen against the backend. How far the book's
 * shelf time lies behind now, measured against BackendServer.FREE_WAIT and FREE_READ, decides
 * whether its locked chapter is in its free read or waiting for unlock. The first test starts 30 s
 * before the free read ends, moves both the server's time and the main looper 31 s on, and expects
 * the unlock countdown. The second test checks that a login broadcast reloads the list.
 */
package net.lorrefen.foxnovel.app.library.freeorder

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.time.Duration
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.library.LibraryFragment
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** The shelf's free order: a locked chapter of a shelf book counts down its free read; when it ends, the list is asked again and the chapter waits for its free unlock. */
@RunWith(RobolectricTestRunner::class)
class FreeOrderFragmentTest : SignedInTest() {
    @Test
    fun freeReadCountsDownThenTheChapterWaitsForItsFreeUnlock() {
        // Shelf time in ms, set (FREE_WAIT + FREE_READ − 30) seconds back, so 30 seconds of free
        // read remain.
        server.user.shelf[101] = System.currentTimeMillis() - (BackendServer.FREE_WAIT + BackendServer.FREE_READ - 30) * 1000
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shelf = main.tabs[0] as LibraryFragment
        // The list lives in a child fragment of the shelf, found by tag, and its RecyclerView is
        // reached through the layout's binding.
        val list = (shelf.childFragmentManager.findFragmentByTag("FreeOrderContainerFragment") as FreeOrderFragment).layout.binding.rv
        // Looks the row up again on each call, because rows may be rebound after a reload.
        fun row() = (0 until list.childCount).map(list::getChildAt).first { it.findText("Chapter 4") != null }
        waitUntil("the free chapters") { list.findText("Chapter 4") != null }
        val left = row().findViewById<TextView>(R.id.read_count_down).text.toString()
        // For example, "00:27" passes: the seconds after the "00:" prefix must lie between 25 and
        // 30.
        assertTrue(left, left.startsWith("00:") && left.substring(3).toInt() in 25..30) // a loaded run takes some seconds to show it
        assertEquals(View.GONE, row().findViewById<View>(R.id.unlock_count_down).visibility)

        // Moving the shelf time 31 s further back lets the backend see the same 31 s pass that the
        // looper runs below.
        server.user.shelf[101] = server.user.shelf[101]!! - 31_000 // the stand-in's clock moves on with the app's
        // Runs the countdown past zero, which asks the backend for the list again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        waitUntil("the chapter waiting") { list.findText(main.getString(R.string.free_order_wait)) != null }
        assertEquals(View.VISIBLE, row().findViewById<View>(R.id.unlock_count_down).visibility)
        // Hours and minutes joined as "hh:mm". The wait just begun reads 00:59 or 01:00, depending
        // on how the seconds round.
        val wait = listOf(R.id.tv_hour_value, R.id.tv_minute_value).joinToString(":") { row().findViewById<TextView>(it).text }
        assertTrue(wait, wait == "00:59" || wait == "01:00")
    }

    @Test
    fun aLoginAsksForTheFreeOrderAgain() {
        server.user.shelf[101] = System.currentTimeMillis() // waits an hour for its free unlock
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shelf = main.tabs[0] as LibraryFragment
        val list = (shelf.childFragmentManager.findFragmentByTag("FreeOrderContainerFragment") as FreeOrderFragment).layout.binding.rv
        waitUntil("the free chapters") { list.findText("Chapter 4") != null }

        // With the shelf cleared, the next answer holds no chapters, so the row vanishing proves
        // the list was asked again.
        server.user.shelf.clear()
        // The login action is sent through the in-process local broadcast manager, the one the
        // list listens on.
        LocalBroadcastManager.getInstance(main.applicationContext).sendBroadcast(Intent("elritix.intent.action.USER_LOGIN"))
        waitUntil("the free order of the new user") { list.findText("Chapter 4") == null }
    }
}
