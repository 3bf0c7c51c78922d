/*
 * Reports an install referrer and its type to the network. On success, a step given this
 * repository runs first. After that the common transform applies and the response is mapped.
 */
package com.elritix.data

import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import com.elritix.common.transform.applyCommonTransform

class TrackingRepository(val store: CoreStore) {
    fun reportInstallReferrer(referrer: String, type: String) =
        SingleMap(
            SingleDoOnSuccess(
                store.network.api.reportInstallReferrerV2(referrer, type),
                RepositoryFunctionAdapter(18, `TrackingDataRepository$reportInstallReferrerV2$1`(this))
            ).applyCommonTransform(),
            RepositoryFunctionAdapter(19, `TrackingDataRepository$reportInstallReferrerV2$2`.INSTANCE)
        )
}
