/*
 * Seeds one feedback entry with two image urls, opens UserFeedBackActivity and taps the entry's
 * second image. It then builds PreviewActivity from the intent that tap started. The preview's
 * pager must hold both images and open on the tapped one, index 1.
 */
package net.lorrefen.foxnovel.app.feedback.user

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.feedback.preview.PreviewActivity
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My feedback: the list shows the reader's feedback from the backend; a tapped image opens the preview at it. */
@RunWith(RobolectricTestRunner::class)
class UserFeedBackActivityTest : SignedInTest() {
    @Test
    fun listsMyFeedbackAndPreviewsItsImage() {
        // Two images, so a tap on the second should give pager index 1 and a count of 2.
        val images = listOf(server.url + "a.png", server.url + "b.png")
        server.user.feedback.add(mapOf("id" to 1, "content" to "Pages load slowly", "time" to 1_700_000_000L, "reply" to 0, "images" to images))
        val activity = Robolectric.buildActivity(UserFeedBackActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitUntil("my feedback") { root.findText("Pages load slowly") != null }
        val list = activity.findViewById<RecyclerView>(R.id.user_feed_list)
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // findViewById returns the first matching view in the tree, which is the only row's second
        // image here.
        activity.findViewById<View>(R.id.user_feed_img_two).performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        // The started intent is passed on unchanged, so the preview reads exactly the extras the
        // list sent.
        val pager = Robolectric.buildActivity(PreviewActivity::class.java, preview).setup().get().findViewById<ViewPager2>(R.id.preview_page)
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
    }
}
