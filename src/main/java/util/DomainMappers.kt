package util

import app.feedback.data.ApiStatus
import app.feedback.data.AppConfig
import app.feedback.data.AppConfigGroup
import app.feedback.data.MissionPointWall
import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.AppConfigModel
import com.elritix.data.network.model.AppVersionModel
import com.elritix.data.network.model.AppVersionNewModel
import com.elritix.data.network.model.ShareTokenInfoModel
import domain.AppVersion
import domain.AppVersionNew
import domain.ShareTokenInfo

/** The network models as the app's models, as the repositories' mappers call them. */
fun MessageModel.toDomain(): ApiStatus = ApiStatus(code, desc)

fun AppVersionModel.toDomain(): AppVersion = AppVersion(versionCode, updateType, force, abTestSwitch)

fun AppVersionNewModel.toDomain(): AppVersionNew = AppVersionNew(version, url, desc, force)

fun AppConfigModel.toDomain(): AppConfig = AppConfig(groups.map { group ->
    AppConfigGroup(group.type, group.items.map { MissionPointWall(it.id, it.type, it.title, it.image, it.url) })
})

fun ShareTokenInfoModel.toDomain(): ShareTokenInfo = ShareTokenInfo(token, userId, bookId)

fun com.elritix.data.network.model.AdsConfigModel.toDomain(): domain.AdsConfig = domain.AdsConfig(version)
