/*
 * Runs the reading-preference screen as a signed-in user under Robolectric. It waits for the genre
 * rows, taps two of them with made-up touch events, presses commit, and checks which genre ids the
 * server's user then holds.
 */
package net.lorrefen.foxnovel.app.reading_preference

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import elritix.io.component.widget.FlowLayout
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Reading preference: the signed-in user's genres show; two picked and saved reach the backend, and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class ReadingPreferenceActivityTest : SignedInTest() {
    /** A tap on [genre]'s row, as the genre list's gesture detector takes it. */
    private fun View.tap(genre: String) {
        // The touch goes to the FlowLayout rather than the row. The list then works out which
        // child was hit from the coordinates, taken at the row's centre in the parent's space.
        val row = findText(genre)!!.parent as View
        val list = row.parent as FlowLayout
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val now = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up comes 50 ms after the down at the same point, so it reads as a short tap, not a
        // drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun pickedGenresAreSaved() {
        val activity = Robolectric.buildActivity(ReadingPreferenceActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitUntil("the genres") { root.findText("Mystery") != null }
        root.tap("Fantasy")
        root.tap("Mystery")
        activity.findViewById<View>(R.id.preference_commit).performClick()
        waitUntil("the saved preference") { activity.isFinishing }
        // Exactly ids 2 and 4, in this order, must be saved. They are read only after the activity
        // has begun finishing.
        assertEquals(listOf(2, 4), server.user.prefers.map { (it["id"] as Number).toInt() })
    }
}
