package com.elritix.data

import app.feedback.data.ApiStatus
import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.AppVersionNewModel
import domain.AppVersionNew
import util.toDomain

/** bindAppId's reply as the app's ApiStatus. */
class `SystemDataRepository$bindAppId$1` : (MessageModel) -> ApiStatus {
    override fun invoke(model: MessageModel): ApiStatus = model.toDomain()

    companion object {
        // @JvmField makes INSTANCE a plain static field, so Java callers read it without a getter.
        @JvmField val INSTANCE = `SystemDataRepository$bindAppId$1`()
    }
}

/** checkUpdateNew's reply as the app's AppVersionNew. */
class `SystemDataRepository$checkUpdateNew$1` : (AppVersionNewModel) -> AppVersionNew {
    override fun invoke(model: AppVersionNewModel): AppVersionNew = model.toDomain()

    companion object {
        @JvmField val INSTANCE = `SystemDataRepository$checkUpdateNew$1`()
    }
}

/** reportInstallReferrerV2's reply as the app's ApiStatus. */
class `TrackingDataRepository$reportInstallReferrerV2$2` : (MessageModel) -> ApiStatus {
    /**
     * The same mapping as bindAppId's reply, kept as its own class for this step.
     */
    override fun invoke(model: MessageModel): ApiStatus = model.toDomain()

    companion object {
        @JvmField val INSTANCE = `TrackingDataRepository$reportInstallReferrerV2$2`()
    }
}
