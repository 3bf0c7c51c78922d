package util

import app.feedback.data.ApiStatus
import app.feedback.data.AppConfig
import app.feedback.data.AppConfigGroup
import app.feedback.data.MissionPointWall
import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.AppConfigModel
import com.elritix.data.network.model.AppVersionModel
import com.elritix.data.network.model.ShareTokenInfoModel
import domain.AppVersion
import domain.ShareTokenInfo

/** The network models as the app's models, as the repositories' mappers call them. */
fun MessageModel.toDomain(): ApiStatus = ApiStatus(code, desc)

/** The user's notices badge (the Me tab's and the Messages entry's red dot): shown while messages or feedback replies are unread. */
fun com.elritix.data.network.model.UserBadgeModel.toDomain(): app.feedback.data.MessageState =
    app.feedback.data.MessageState(app.feedback.data.BadgeInfo(message + feedback > 0, message + feedback))

/** A message page: its unread count (type 0) and its messages, read ones marked "read". */
fun com.elritix.data.network.model.MessageDataModel.toDomain(): model.MessagePage = model.MessagePage(
    listOf(model.MessageCount(0, data.count { it.read == 0 })),
    data.map { app.feedback.data.MessageItem(it.id, it.title, it.content, it.time, if (it.read == 1) "read" else "unread") }
)

fun AppVersionModel.toDomain(): AppVersion = AppVersion(versionCode, updateType, force, abTestSwitch)

fun AppConfigModel.toDomain(): AppConfig = AppConfig(groups.map { group ->
    AppConfigGroup(group.type, group.items.map { MissionPointWall(it.id, it.type, it.title, it.image, it.url) })
})

fun ShareTokenInfoModel.toDomain(): ShareTokenInfo = ShareTokenInfo(token, userId, bookId)

fun com.elritix.data.network.model.AdsConfigModel.toDomain(): domain.AdsConfig = domain.AdsConfig(version)
