/*
 * Sends the store pages' exposure events through the Sensors Analytics SDK; each public method
 * names one event and turns its arguments into that event's properties.
 */
package net.lorrefen.foxnovel.app.home

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Exposure events of the store pages: a banner, a book, a tagged book or a recommend section that
 * stayed in view.
 */
object SensorsAnalyticsUtil {

    /**
     * Each pair becomes one JSON property. org.json removes a key that is put with a null value,
     * so a null argument sends no property.
     */
    private fun track(event: String, vararg properties: Pair<String, Any?>) {
        SensorsDataAPI.sharedInstance().track(event, JSONObject().apply { properties.forEach { put(it.first, it.second) } })
    }

    fun trackBannerExpose(bannerType: String, bannerId: String, bannerPosition: String, eventId: String, groupId: String) =
        track("banner_expose", "banner_type" to bannerType, "banner_id" to bannerId, "banner_position" to bannerPosition,
            "event_id" to eventId, "group_id" to groupId)

    /**
     * The book's id, its positions and its recommend and trace ids are read from sensorData as
     * they are.
     */
    fun trackHomeBookShow(sensorData: ItemSensorData, page: String) =
        track("book_show", "page" to page, "book_id" to sensorData.bookId, "index_in_group" to sensorData.indexInGroup,
            "index_in_page" to sensorData.indexInPage, "recommend_id" to sensorData.recommendId, "trace_id" to sensorData.traceId)

    fun trackBookTagsExpose(page: String, bookId: String, tag: String, traceId: String, recommendId: String) =
        track("tag_book_expose", "page" to page, "book_id" to bookId, "tag" to tag, "trace_id" to traceId,
            "recommend_id" to recommendId)

    fun trackHomeRecommendShow(recommendId: String, page: String, index: Int) =
        track("recommend_show", "recommend_id" to recommendId, "page" to page, "index" to index)
}
