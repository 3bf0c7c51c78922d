package com.elritix.data

import com.elritix.common.network.model.MessageModel

/**
 * Sets the reported flag to true whatever the response holds, even null.
 */
class TrackingDataRepositoryReportInstallReferrerV21 constructor(private val repo: TrackingRepository) : (MessageModel?) -> Unit {
  override fun invoke(model: MessageModel?) {
    repo.store.cache.putBoolean(
            "save_report_install_referrer",
            true
    )
  }

}

/** The install-referrer report's success step under the name TrackingRepository calls it by. */
typealias `TrackingDataRepository$reportInstallReferrerV2$1` = TrackingDataRepositoryReportInstallReferrerV21
