package reader.kit.common.report

import group.deny.app.analytics.SensorsAnalytics

/** Reports the account tab's share click to the app's analytics. */
object PaymentReporter {
    fun onShareClick() = SensorsAnalytics.track("share_click", emptyMap())
}
