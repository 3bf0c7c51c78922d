/*
 * Moshi models of a user-action dialog reply, nested three levels deep. The top level holds an
 * expiry time and a map of pops keyed by string. Each pop holds a runtime flag and its own
 * string-keyed map of action details. Every field has a default, so the generated adapters fill a
 * missing key with zero, false, or an empty string, list or map. UserActionPopupMapper turns each
 * detail into the app's popup detail.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserActionDialogDataModel(
    @Json(name = "expire_time")
    val expireTime: Long = 0,
    @Json(name = "pops")
    val pops: Map<String, UserActionPopModel> = mapOf()
)

@JsonClass(generateAdapter = true)
data class UserActionPopModel(
    @Json(name = "runtime")
    val runtime: Boolean = false,
    @Json(name = "actions")
    val actions: Map<String, UserActionPopActionDetailModel> = mapOf()
)

/**
 * The mapper turns the two rectangle lists into FloatArrays at whatever length they arrive, and
 * picks the book class from showType (4 or any other value).
 */
@JsonClass(generateAdapter = true)
data class UserActionPopActionDetailModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "action") val action: String = "",
    @Json(name = "action_name") val actionName: String = "",
    @Json(name = "start_time") val startTime: Long = 0,
    @Json(name = "end_time") val endTime: Long = 0,
    @Json(name = "update_time") val updateTime: Long = 0,
    @Json(name = "image") val image: String = "",
    @Json(name = "popup_weight") val popupWeight: Int = 0,
    @Json(name = "is_loop") val isLoop: Int = 0,
    @Json(name = "loop_time") val loopTime: Int = 0,
    @Json(name = "show_type") val showType: Int = 0,
    @Json(name = "cancel_rect") val cancelRectF: List<Float> = listOf(),
    @Json(name = "confirm_rect") val confirmRectF: List<Float> = listOf(),
    @Json(name = "books") val books: List<com.elritix.data.network.model.BookModel> = listOf(),
    @Json(name = "pop_position") val popPosition: String = "",
    @Json(name = "action_condition") val actionCondition: String = "",
    @Json(name = "action_condition_num") val actionConditionNum: String = "",
    @Json(name = "event_id") val eventId: String = "",
    @Json(name = "group_id") val groupId: String = ""
)
