package group.deny.app.analytics

import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.payment.PayActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** A screen's event reaches its analytics SDK (the AppsFlyer stand-in logs what it is sent). */
@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest : SignedInTest() {
    @Test
    fun paymentScreenViewReachesAppsFlyer() {
        Robolectric.buildActivity(PayActivity::class.java).setup()
        assertEquals(listOf("logEvent view_pay null"), ShadowLog.getLogsForTag("AppsFlyer").map { it.msg })
    }
}
