/*
 * Models the ad settings the backend sends, each class read and written by a Moshi-generated
 * adapter. AdsConfigListModel holds flat per-page ad entries and per-user H5 groups, and each
 * group wraps its H5AdConfigModel entries with an md5 string. H5ResourceModel lists the zip
 * packages of H5 pages, and RewardByAdModel carries the result code and balance after a rewarded
 * ad. Every property has a default, so a missing key yields 0, an empty string or an empty list
 * instead of a failure.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The ad configuration of the app's pages and H5 pages, as the ad store saves it. */
@JsonClass(generateAdapter = true)
data class AdsConfigListModel(
    @Json(name = "ads_config") val adsConfig: List<AdConfigItemModel> = emptyList(),
    @Json(name = "h5_config") val h5Config: List<H5ConfigGroupModel> = emptyList()
)

/**
 * One ad entry of a page. A key missing from the JSON takes its default, so a 0 count or interval
 * cannot be told apart from one that was never sent. Its id is a String, while H5AdConfigModel
 * uses an Int id.
 */
@JsonClass(generateAdapter = true)
data class AdConfigItemModel(
    @Json(name = "id") val id: String = "",
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "platform") val platform: String = "",
    @Json(name = "page") val page: String = "",
    @Json(name = "page_title") val pageTitle: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "reward") val reward: Int = 0,
    @Json(name = "show_num") val showNum: Int = 0,
    @Json(name = "interval") val interval: Int = 0,
    @Json(name = "total_num") val totalNum: Int = 0,
    @Json(name = "version_id") val versionId: Int = 0,
    @Json(name = "page_id") val pageId: Int = 0,
    @Json(name = "advertis_type") val advertisType: Int = 0,
    @Json(name = "next_ad_interval_time") val nextAdIntervalTime: Int = 0,
    @Json(name = "loop_unit") val loopUnit: String = "",
    @Json(name = "loop_num") val loopNum: Int = 0
)

/** One user's H5 page ad settings and their checksum. */
@JsonClass(generateAdapter = true)
data class H5ConfigGroupModel(
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "md5") val md5: String = "",
    @Json(name = "list") val h5AdConfigList: List<H5AdConfigModel> = emptyList()
)

/**
 * One H5 page ad entry. userId is its only var, so it can be set after parsing. rules is the only
 * nullable list: it is null when absent, while the other lists here default to empty.
 */
@JsonClass(generateAdapter = true)
data class H5AdConfigModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "user_id") var userId: Int = 0,
    @Json(name = "link") val link: String = "",
    @Json(name = "show_num") val showNum: Int = 0,
    @Json(name = "display_num") val displayNum: Int = 0,
    @Json(name = "show_time") val showTime: Int = 0,
    @Json(name = "show_time_max") val showTimeMax: Int = 0,
    @Json(name = "click_pro") val clickPro: Int = 0,
    @Json(name = "resume_pro") val resumePro: Int = 0,
    @Json(name = "rules") val rules: List<String>? = null
)

/** The offline packages of the H5 pages, one per page. */
@JsonClass(generateAdapter = true)
data class H5ResourceModel(@Json(name = "zip_config") val zipConfig: List<ZipConfigModel> = emptyList())

/**
 * One offline package: the page it serves, where its zip is fetched and the md5 string sent with
 * it. An empty zipUrl means no link came with the entry.
 */
@JsonClass(generateAdapter = true)
data class ZipConfigModel(
    @Json(name = "zip_page") val zipPage: String = "",
    @Json(name = "zip_url") val zipUrl: String = "",
    @Json(name = "md5") val md5: String = ""
)

/** The answer to a watched rewarded ad: the balance after the reward. */
@JsonClass(generateAdapter = true)
data class RewardByAdModel(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "desc") val desc: String = "",
    @Json(name = "user_balance") val userBalance: UserBalanceModel = UserBalanceModel()
) {
    // True only for code 0. Because code defaults to 0, a reply with no code key also counts as
    // successful.
    val isSuccessful: Boolean get() = code == 0
}
