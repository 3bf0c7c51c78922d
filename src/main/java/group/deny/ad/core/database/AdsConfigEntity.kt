/*
 * Defines the Room row for one ad config, kept per user in table ads_config with id as the primary
 * key. toAdsConfigModel maps it to the AdConfig model used by the ad code.
 */
package group.deny.ad.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import config.AdConfig

//广告配置表
@Entity(tableName = "ads_config")
data class AdsConfigEntity(
    @PrimaryKey
    val id: String,
    val userId: Int,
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
    /**
     * userId is not carried over to AdConfig; the last four values are passed by parameter name.
     */
    fun toAdsConfigModel(): AdConfig {
        return AdConfig(
            id,
            platform,
            page,
            pageTitle,
            desc,
            reward,
            showNum,
            interval,
            lastShowTime,
            totalNum,
            versionId,
            pageId,
            advertisType = advertisType,
            nextAdIntervalTime = nextAdIntervalTime,
            loopUnit = loopUnit,
            loopNum = loopNum,
        )

    }
}
