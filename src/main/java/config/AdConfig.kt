package config

/**
 * One stored ad configuration of a page, as AdsConfigEntity.toAdsConfigModel hands it on.
 */
data class AdConfig(
    val id: String,
    val platform: String,
    val page: String,
    val pageTitle: String,
    val desc: String,
    val reward: Int,
    val showNum: Int,
    val interval: Int,
    var lastShowTime: Long,
    val totalNum: Int,
    val versionId: Int,
    val pageId: Int,
    val advertisType: Int,
    val nextAdIntervalTime: Int,
    val loopUnit: String,
    val loopNum: Int
) {
    // The ad row's names: the shows left today, the daily total and the row's title.
    val remainTimes: Int get() = showNum
    val totalTimes: Int get() = totalNum
    val title: String get() = pageTitle
}
