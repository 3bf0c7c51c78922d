package net.lorrefen.foxnovel.app.rewards

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.TestWorkerBuilder
import group.deny.app.data.PointWallWorker
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.rewards.mission.CheckInRulesDialog
import net.lorrefen.foxnovel.app.rewards.mission.CheckInSuccessDialog
import net.lorrefen.foxnovel.app.rewards.mission.epoxy.MissionAdItem
import net.lorrefen.foxnovel.app.finishPull
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors

/** Missions: the day's check-in reaches the backend, shows its success dialog and marks the button; the rules open with their words and close; a done mission's reward is claimed; an open mission's button goes to its task; the configured offer wall is listed; the lottery grid shows the sign-in days. */
@RunWith(RobolectricTestRunner::class)
class MissionFragmentTest : SignedInTest() {
    /** The rewards screen on its missions page, once the check-in card shows (the first start in a run may be slow). */
    private fun missions(): FragmentActivity {
        val activity = Robolectric.buildActivity(RewardsActivity::class.java).setup().get()
        repeat(3) { runCatching { waitUntil("the check-in card") { activity.findViewById<View>(R.id.mission_checkin_rule) != null } } }
        waitUntil("the check-in card") { activity.findViewById<View>(R.id.mission_checkin_rule) != null }
        return activity
    }

    /** Drags a finger down from this view's top, as a pull to refresh does. */
    private fun View.pull() {
        val at = IntArray(2).also(::getLocationInWindow)
        val x = at[0] + width / 2f
        val y = at[1] + 10f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, dy: Float, t: Long) = rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + t, action, x, y + dy, 0))
        touch(MotionEvent.ACTION_DOWN, 0f, 0)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, i * 30f, i * 30L)
        touch(MotionEvent.ACTION_UP, 300f, 330)
    }

    @Test
    fun checkInRecordsTheDay() {
        val activity = missions()
        val root = activity.window.decorView
        waitUntil("the check-in button") { root.findText("Check in") != null }
        root.clickText("Check in")
        waitUntil("the day's check-in") { server.user.benefits["sign"] == 2 }
        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        waitUntil("the success dialog") { activity.supportFragmentManager.all().any { it is CheckInSuccessDialog && it.dialog?.isShowing == true } }
        // The list is laid out on each look, as the next frame would, so the rebuilt card shows whatever frames ran before.
        val list = root.findViewById<View>(R.id.recycler_view)
        waitUntil("the button marked") { list.measure(0, 0); list.layout(0, 0, 1080, 20000); root.findText("Checked in") != null }
    }

    @Test
    fun rulesOpenAndClose() {
        val activity = missions()
        activity.findViewById<View>(R.id.mission_checkin_rule).performClick()
        fun rules() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<CheckInRulesDialog>().firstOrNull()
        waitUntil("the rules") { rules()?.dialog?.isShowing == true }
        assertNotNull(rules()!!.requireView().findText(activity.getString(R.string.check_in_rules_text)))
        rules()!!.dialog!!.findViewById<View>(R.id.checkin_rules_close).performClick()
        waitUntil("the rules closed") { rules() == null }
    }

    /** A task done after the page loaded shows its Claim once a pull reloads the page. */
    @Test
    fun claimPaysTheReward() {
        val root = missions().window.decorView
        val list = root.findViewById<View>(R.id.recycler_view)
        server.user.benefits["reuse:1"] = 1
        val coins = server.user.premium
        val refresh = root.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        list.pull()
        assertTrue("the pull starts no refresh", refresh.isRefreshing)
        refresh.finishPull()
        // The list is laid out tall enough for the rows below the check-in card, as a scroll would show them.
        waitUntil("the claim button") { list.measure(0, 0); list.layout(0, 0, 1080, 20000); root.findText("Claim") != null }
        waitUntil("the spinner stopped") { !refresh.isRefreshing }
        root.clickText("Claim")
        waitUntil("the reward claimed") { server.user.benefits["reuse:1"] == 2 }
        assertEquals(coins + 10, server.user.premium)
    }

    @Test
    fun anOpenMissionsButtonGoesToItsTask() {
        val activity = missions()
        val root = activity.window.decorView
        val list = root.findViewById<View>(R.id.recycler_view)
        waitUntil("the open mission") { list.measure(0, 0); list.layout(0, 0, 1080, 20000); root.findText("Add a book to the shelf") != null }
        var row: View = root.findText("Add a book to the shelf")!!
        while (row.findViewById<View>(R.id.mission_daily_button) == null) row = row.parent as View
        assertEquals(activity.getString(R.string.mission_button_go), row.findViewById<TextView>(R.id.mission_daily_button_text).text.toString())
        row.findViewById<View>(R.id.mission_daily_button).performClick()
        assertEquals("foxnovelapp://app/novel/detail/101", shadowOf(activity).nextStartedActivity?.dataString)
    }

    /** An ad shown 54.5 s ago (the backend's interval is 60 s) counts its last seconds down as 0:05, the seconds in two digits. */
    @Test
    fun aCoolingDownAdShowsTwoDigitSeconds() {
        val root = missions().window.decorView
        val list = root.findViewById<View>(R.id.recycler_view)
        waitUntil("the ad row") { list.measure(0, 0); list.layout(0, 0, 1080, 20000); root.findViewById<View>(R.id.mission_ad_timing) != null }
        val row = generateSequence(root.findViewById<View>(R.id.mission_ad_timing)) { it.parent as? View }.filterIsInstance<MissionAdItem>().first()
        // The row bound again with its ad marked as shown (a copy: the page's own config stays as it is).
        row.ad = row.ad.copy(lastShowTime = System.currentTimeMillis() - 54_500)
        row.bindAd()
        val timing = row.findViewById<TextView>(R.id.mission_ad_timing)
        waitUntil("the countdown") { timing.text.toString() == "0:05" }
    }

    /** The start's config worker keeps the backend's offer wall (v1/app.config); the page lists it, and a tap answers that it failed (the offer-wall SDK is not connected). */
    @Test
    fun theConfiguredOfferWallIsListed() {
        val executor = Executors.newSingleThreadExecutor()
        executor.submit { TestWorkerBuilder.from(ApplicationProvider.getApplicationContext(), PointWallWorker::class.java, executor).build().doWork() }.get()
        val activity = missions()
        val root = activity.window.decorView
        val list = root.findViewById<View>(R.id.recycler_view)
        waitUntil("the offer wall") { list.measure(0, 0); list.layout(0, 0, 1080, 20000); root.findText("Earn coins with offers") != null }
        (root.findText("Earn coins with offers")!!.parent as View).findViewById<View>(R.id.mission_point_store).performClick()
        assertEquals(activity.getString(R.string.offer_wall_failed), ShadowToast.getTextOfLatestToast())
    }

    /** The lottery dialog's grid shows the backend's sign-in days once they arrive. */
    @Test
    fun theLotteryGridShowsTheSignDays() {
        val activity = Robolectric.buildActivity(RewardsActivity::class.java).setup().get()
        val lottery = net.lorrefen.foxnovel.app.lottery.LotteryFragment().also { it.show(activity.supportFragmentManager, "lottery") }
        waitUntil("the sign days") { lottery.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.lottery_list)?.adapter?.itemCount == 3 }
    }
}
