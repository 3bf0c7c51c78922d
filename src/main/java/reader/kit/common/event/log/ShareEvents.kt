package reader.kit.common.event.log

import group.deny.app.analytics.SensorsAnalytics

/** Reports that the share sheet was shown. */
object ShareEvents {
    fun onShared() = SensorsAnalytics.track("share_shown", emptyMap())
}
