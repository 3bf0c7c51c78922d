package com.elritix.data

import com.elritix.common.network.model.MessageModel
import app.feedback.data.ApiStatus
import util.toDomain

class TrackingDataRepositoryReportInstallReferrerV22 constructor() : (MessageModel) -> ApiStatus {
  override fun invoke(it: MessageModel): ApiStatus {
    return it.toDomain()
  }

}
