package net.lorrefen.foxnovel.app.rewards

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import server.BackendServer
import java.time.Duration

/** Rewards: the activity centre (the /actcenter link) lists the backend's events; the VIP rewards dialog outlives a rotation. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RewardsActivityTest {
    private val server = BackendServer(net.lorrefen.foxnovel.AppBackend.port())

    @After
    fun stop() = server.close()

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); if (done()) return; Thread.sleep(50) }
    }

    /** Under native graphics, as the start command draws it: the list lays out its rows on the link's tab. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun activityCentreListsTheEvents() {
        val intent = android.content.Intent(ApplicationProvider.getApplicationContext(), RewardsActivity::class.java)
            .setData(android.net.Uri.parse("foxnovelapp://app/actcenter"))
        val controller = Robolectric.buildActivity(RewardsActivity::class.java, intent).setup()
        val list = controller.get().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.actcenter_list)
        waitFor { list.childCount > 0 }
        assertTrue("the activity centre's list lays out no rows", list.childCount > 0)
        assertEquals("Event 1", list.findViewById<android.widget.TextView>(R.id.item_actcenter_title).text.toString())
        controller.pause().stop().destroy()
    }

    /** Signed out, the link's Missions tab shows its error state: the backend's words and Retry, laid out where they can be seen. */
    @Test
    fun theMissionsTabAsksToSignIn() {
        val intent = android.content.Intent(ApplicationProvider.getApplicationContext(), RewardsActivity::class.java)
            .setData(android.net.Uri.parse("foxnovelapp://app/actcenter"))
        val root = Robolectric.buildActivity(RewardsActivity::class.java, intent).setup().get().window.decorView
        root.clickText("Missions")
        waitFor { root.findText("Please sign in") != null }
        for (view in listOf(root.findText("Please sign in"), root.findViewById(R.id.state_error_retry)))
            assertTrue("$view is not on the screen", view!!.getGlobalVisibleRect(android.graphics.Rect()))
    }

    /** The VIP rewards dialog keeps its reward and words when the screen is rebuilt, as on rotation. */
    @Test
    fun theRewardsDialogOutlivesARotation() {
        val controller = Robolectric.buildActivity(RewardsActivity::class.java).setup()
        app.rewards.ui.RewardsDialogFragment("5", "premium").show(controller.get().supportFragmentManager, "")
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        val dialog = controller.get().supportFragmentManager.fragments.filterIsInstance<app.rewards.ui.RewardsDialogFragment>().single()
        assertEquals("X5 premium", "${dialog.mBinding.rewardsText.text} ${dialog.mBinding.descText.text}")
    }
}
