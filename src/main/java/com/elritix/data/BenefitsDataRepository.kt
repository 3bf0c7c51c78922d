/*
 * Wraps the welfare, sign-in, point-wall, activity-operation and balance API calls into RxJava
 * streams. Each Single starts from coreStore.network.api, is composed with
 * ExceptionTransform.SingleErrorResolver and is mapped to a model by a mapper object, and the
 * methods differ in whether the mapper runs before or after that resolver. Some calls add a
 * doOnSuccess callback built with this repository, so it sees the raw response. The last members
 * turn those results into app types: an ApiStatus, a model.ActCenterList page, or a balance
 * written into coreStore.database before completing. The coreStore is the only state the methods
 * share.
 */
package com.elritix.data

import app.feedback.data.ApiStatus
import com.elritix.common.network.model.MessageModel
import com.elritix.common.transform.ExceptionTransform
import com.elritix.common.transform.RxStore
import com.elritix.data.network.model.ActAllListModel
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.BenefitsModel
import com.elritix.data.network.model.PointWallListModel
import com.elritix.data.network.model.ReaderWelfareCenterModel
import com.elritix.data.network.model.WelfareSignModel
import com.elritix.data.network.request.WelfareReceiveModel
import io.reactivex.Flowable
import io.reactivex.Single
import util.toDomain

/**
 * The constructor is internal, and coreStore is an internal val, so only code in this module can
 * build the repository or reach its store.
 */
class BenefitsDataRepository internal constructor(internal val coreStore: CoreStore) {
    /**
     * doOnSuccess sees the raw response before ExceptionTransform.SingleErrorResolver() is applied; only
     * the mapper runs after it.
     */
    fun requestBenefits(ids: List<Int>): Single<MessageModel> {
        return coreStore.network.api.getRequestBenefits(WelfareReceiveModel(ids?.toList()))
            .doOnSuccess(RequestBenefitsListCallback(this))
            .compose(ExceptionTransform.SingleErrorResolver()).map(RequestBenefitsListResultMapper)
    }

    fun requestBenefits(id: Int): Single<MessageModel> {
        // The single id is wrapped in a one-element list so it goes to the same endpoint as the
        // list overload; for example, id 7 sends [7].
        return coreStore.network.api.getRequestBenefits(WelfareReceiveModel(arrayListOf(id).toList()))
            .doOnSuccess(RequestBenefitCallback(this))
            .compose(ExceptionTransform.SingleErrorResolver()).map(RequestBenefitResultMapper)
    }

    /**
     * Here the mapper runs before ExceptionTransform.SingleErrorResolver(), the reverse of the listing
     * calls.
     */
    fun finishBenefits(id: Int): Single<MessageModel> {
        return coreStore.network.api.getFinishBenefits(id).map(FinishBenefitsMapper)
            .compose(ExceptionTransform.SingleErrorResolver())
    }

    fun listBenefitsNew(): Single<BenefitsModel> {
        return coreStore.network.api.getListBenefitsNew().compose(ExceptionTransform.SingleErrorResolver())
            .map(BenefitsNewMapper)
    }

    fun getPointWallList(): Single<PointWallListModel> {
        return coreStore.network.api.getPointWallList().compose(ExceptionTransform.SingleErrorResolver())
            .map(PointWallListMapper)
    }

    fun requestSplashActOperation(): Single<ActOperationListModel> {
        return coreStore.network.api.getSplashActOperation(17).compose(ExceptionTransform.SingleErrorResolver())
            .map(SplashActOperationMapper)
    }

    fun getReaderRewardSwitch(): Single<ReaderWelfareCenterModel> {
        return coreStore.network.api.getReaderWelfareCenter()
            .compose(ExceptionTransform.SingleErrorResolver())
            .map(ReaderRewardSwitchMapper)
    }

    /**
     * If pos is null, the section stored in coreStore.cache is sent instead, and the second
     * argument is always 0. CheckInRequestMapper sees the raw response before error resolution,
     * and CheckInResultMapper then reduces it to a Boolean.
     */
    fun checkIn(pos: Int?): Single<Boolean> {
        return coreStore.network.api.getDialogRecommend(pos
                ?: coreStore.cache.getSection(), 0)
                .doOnSuccess(CheckInRequestMapper(this)).compose(ExceptionTransform.SingleErrorResolver())
                .map(CheckInResultMapper)
    }

    fun listSign(): Single<WelfareSignModel> {
        return coreStore.network.api.getListSign().compose(ExceptionTransform.SingleErrorResolver())
            .map(SignMapper)
    }

    /**
     * This follows finishBenefits in running its mapper before SingleErrorResolver.
     */
    fun finishReuseBenefits(id: Int): Single<MessageModel> {
        return coreStore.network.api.getFinishReuseBenefits(id).map(FinishReuseBenefitsMapper)
            .compose(ExceptionTransform.SingleErrorResolver())
    }

    /**
     * This has the same shape as listBenefitsNew, but it calls the reuse endpoint and uses its own
     * mapper.
     */
    fun listBenefitsNewReuse(): Single<BenefitsModel> {
        return coreStore.network.api.getListBenefitsNewReuse().compose(ExceptionTransform.SingleErrorResolver()).
            map(BenefitsNewReuseMapper)
    }

    /**
     * This is the reuse-endpoint twin of requestBenefits(id): the callback runs on the raw
     * response, and the mapper runs only after the resolver.
     */
    fun requestReuseBenefits(id: Int): Single<MessageModel> {
        return coreStore.network.api.getReuseRequestBenefits(WelfareReceiveModel(arrayListOf(id).toList()))
            .doOnSuccess(RequestReuseBenefitCallback(this))
            .compose(ExceptionTransform.SingleErrorResolver()).map(RequestReuseBenefitResultMapper)
    }

    /**
     * This is the only Flowable here. It is built by RxStore under a key per id, so id 5 gives
     * "act_operation:5", and the callback receives both this repository and the id.
     */
    fun requestActOperation(id: Int): Flowable<ActOperationListModel> {
        return RxStore.createFlowable("act_operation:" + id.toString(),
            RequestActOperationCallback(this, id))
    }

    fun requestActOperationAll(nextId: String): Single<ActAllListModel> {

        // The nextId cursor is passed through with a fixed page size of 10.
        return coreStore.network.api.getActOperationAll(nextId, 10).compose(ExceptionTransform.SingleErrorResolver())
            .map(ActOperationAllMapper)
    }

    /** The claim of [requestBenefits] as the app's ApiStatus. */
    fun receiveBenefits(benefitIds: List<Int>): Single<ApiStatus> = requestBenefits(benefitIds).map { it.toDomain() }
    /** The activity centre's page after cursor next ("" for the first page). */
    fun getActivityList(next: String): Single<model.ActCenterList> =
        requestActOperationAll(next).map { page ->
            model.ActCenterList(page.data.map { app.feedback.data.ActCenterInfo(it.id, it.title, it.image, it.link, it.endTime, it.status) }, page.nextId)
        }

    /** Reloads the user's balance into the local user record. */
    fun rxBalance(): io.reactivex.Completable = coreStore.network.body.userBalance()
        .doOnSuccess { coreStore.database.updateBalance(it.coin, it.bonus, it.ip) }.ignoreElement()
}
