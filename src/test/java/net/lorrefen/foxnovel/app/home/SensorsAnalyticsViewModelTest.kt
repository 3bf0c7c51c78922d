/*
 * Checks the book-show timer of SensorsAnalyticsViewModel on a TestScheduler, so time moves only
 * when the test advances it. Reports are read back from the "SensorsData" log tag.
 */
package net.lorrefen.foxnovel.app.home

import android.app.Application
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** A store book is reported once it stays in view for a second; leaving the view sooner cancels it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SensorsAnalyticsViewModelTest {
    /**
     * Replaces Rx's computation scheduler as the field is built, before any timer starts.
     * RxJavaPlugins.reset() hands the real schedulers back to later tests.
     */
    private val clock = TestScheduler().also { s -> RxJavaPlugins.setComputationSchedulerHandler { s } }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun bookShowIsReportedOnceAfterOneSecondInView() {
        val model = SensorsAnalyticsViewModel()
        val stays = ItemSensorData("7", 0, 0)
        val leaves = ItemSensorData("8", 1, 1)
        model.startOrCancelBookShowTimer(true, "store", stays)
        model.startOrCancelBookShowTimer(true, "store", leaves)
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS)
        model.startOrCancelBookShowTimer(false, "store", leaves)
        clock.advanceTimeBy(600, TimeUnit.MILLISECONDS)
        // Book 7 has passed its second by 1100 ms. This second start must not produce a second
        // report, while book 8, cancelled at 500 ms, produces none.
        model.startOrCancelBookShowTimer(true, "store", stays)
        clock.advanceTimeBy(2, TimeUnit.SECONDS)

        val shows = ShadowLog.getLogsForTag("SensorsData").map { it.msg }.filter { it.startsWith("track book_show") }
        assertEquals(1, shows.size)
        assertEquals(true, shows[0].contains("\"book_id\":\"7\""))
    }
}
