package shared.base.analytics.event

import group.deny.app.analytics.SensorsAnalytics

/** Reports an event of the signed-in user (-1 when signed out) with its properties. */
object Analytics {
    fun report(event: String, userId: Int, properties: Map<String, String>) =
        SensorsAnalytics.track(event, properties + ("user_id" to userId.toString()))
}
