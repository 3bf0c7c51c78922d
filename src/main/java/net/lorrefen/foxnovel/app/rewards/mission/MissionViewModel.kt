package net.lorrefen.foxnovel.app.rewards.mission

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookmarkDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.d0_2
import io.reactivex.internal.operators.observable.p_2
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import ne.x_2
import app.state.ComponentResource
import app.state.LoadingState2

/**
 * Drives the mission page: each subject carries one kind of event, and every subscription is kept
 * in disposables.
 */
class MissionViewModel(repository: BenefitsDataRepository, userRepo: UserDataRepository, val profileRepository: BookmarkDataRepository) : ViewModel() {
    val repository: BenefitsDataRepository
    val disposables: CompositeDisposable
    val stateSubject: PublishSubject<Any>
    val missionPageSubject: BehaviorSubject<Any>
    val checkInSubject: BehaviorSubject<Any>
    val missionSubject: BehaviorSubject<Any>
    val shareSubject: BehaviorSubject<Any>
    val userSubject: BehaviorSubject<Any>
    val finishMissionSubject: BehaviorSubject<Any>
    val claimSubject: PublishSubject<Any>
    val finishClaimSubject: BehaviorSubject<Any>
    val toastSubject: BehaviorSubject<Any>
    val loadingSubject: BehaviorSubject<Any>
    /**
     * This composite holds every subscription made in init, requestMissionPage and getShareInfo.
     */
    public override fun onCleared() {
        disposables.e()
    }

    /**
     * A loading state is published before the share request is built; indexes 19 and 20 invoke
     * both actions directly.
     */
    fun getShareInfo() {
        loadingSubject.onNext(ComponentResource(LoadingState2.loading, null))
        var obsShare = profileRepository.getShareInfo(2, 0)
        var innerShare = obsShare.doOnSuccess(MissionSwitchAction(19, ShareInfoAction(this)))
        var shareError = innerShare.doOnError(MissionSwitchAction(20, ShareInfoErrorAction(this)))
        val shareDisp = shareError.subscribe()
        val tmp = shareDisp
        disposables.b(tmp)
    }

    /**
     * Called from init and on every pull-to-refresh; each call adds another subscription, so they
     * accumulate until onCleared.
     */
    fun requestMissionPage() {
        val obsSign = repository.listSign()
        val obsReuse = repository.listBenefitsNewReuse()
        // The zip function is wrapped to fit the two-argument callback type, and its result is
        // cast to MissionPage.
        val obsZip = x_2.m(obsSign, obsReuse, MissionZipRefreshListener(MissionPageZipFunction.INSTANCE))
        // Indexes 24 and 25 are outside MissionSwitchAction's table, so the mapper and failure
        // action are invoked as given.
        val flatMap = obsZip.map(MissionSwitchAction(24, MissionPageErrorMapper.INSTANCE))
        val onErrorReturn = flatMap.onErrorReturn(MissionPageErrorHandler(5))
        val innerPage = onErrorReturn.doOnSuccess(MissionSwitchAction(25, MissionPageFailureAction(this)))
        val pageDisp = innerPage.subscribe()
        val tmp = pageDisp
        disposables.b(tmp)
    }

    init {
        val compositeDisposable = CompositeDisposable()
        this.repository = repository
        disposables = compositeDisposable
        val publishCreate = WelvaNoUtils.createSubject("create(...)")
        this.stateSubject = publishCreate
        val flowablePage = WelvaNoUtils.createEventSubject("create(...)")
        this.missionPageSubject = flowablePage
        val flowableCheckIn = WelvaNoUtils.createEventSubject("create(...)")
        this.checkInSubject = flowableCheckIn
        val flowableMission = WelvaNoUtils.createEventSubject("create(...)")
        this.missionSubject = flowableMission
        val flowableShare = WelvaNoUtils.createEventSubject("create(...)")
        this.shareSubject = flowableShare
        val flowableUser = WelvaNoUtils.createEventSubject("create(...)")
        this.userSubject = flowableUser
        val flowableFinishMission = WelvaNoUtils.createEventSubject("create(...)")
        this.finishMissionSubject = flowableFinishMission
        val publishClaim = WelvaNoUtils.createSubject("create(...)")
        this.claimSubject = publishClaim
        val flowableFinishClaim = WelvaNoUtils.createEventSubject("create(...)")
        this.finishClaimSubject = flowableFinishClaim
        val flowableToast = WelvaNoUtils.createEventSubject("create(...)")
        this.toastSubject = flowableToast
        val flowableLoading = WelvaNoUtils.createEventSubject("create(...)")
        this.loadingSubject = flowableLoading
        // Called only after every subject is assigned, so callbacks holding this never meet an
        // unset field.
        requestMissionPage()

        // Each pipeline below uses an index from 21 to 29, none listed in MissionSwitchAction, so
        // every action is invoked directly.
        val flatCheck = p_2(missionPageSubject, MissionSwitchAction(21, CheckInDisposableAction(this)), 1)
        val retryCheck = d0_2(flatCheck, MissionSwitchAction(22, CheckInErrorAction(this)), Functions.c, 1)
        compositeDisposable.b(retryCheck.c())

        val debounceMission = missionSubject.g(300L, TimeUnit.MILLISECONDS)
        val flatMission = p_2(debounceMission, MissionSwitchAction(26, MissionDisposableAction(this)), 1)
        val retryMission = d0_2(flatMission, MissionSwitchAction(27, MissionErrorAction(this)), Functions.c, 1)
        compositeDisposable.b(retryMission.c())

        val userFlow = userRepo.rxUser()
        val innerUser = io.reactivex.internal.operators.flowable.p_2(userFlow, MissionSwitchAction(23, UserDisposableAction(this)), Functions.d)
        disposables.b(innerUser.e())

        val flatFinishMission = p_2(finishMissionSubject, MissionSwitchAction(28, FinishMissionAction(this)), 1)
        val retryFinishMission = d0_2(flatFinishMission, MissionSwitchAction(29, FinishMissionErrorAction(this)), Functions.c, 1)
        disposables.b(retryFinishMission.c())

        // Function1Consumer acts like MissionSwitchAction with an unlisted index: the action is
        // invoked directly.
        val flatFinishClaim = p_2(finishClaimSubject, Function1Consumer(FinishClaimMissionAction(this)), 1)
        val retryFinishClaim = d0_2(flatFinishClaim, Function1Consumer(FinishClaimMissionErrorAction(this)), Functions.c, 1)
        disposables.b(retryFinishClaim.c())
    }

    // The page requests under the names the fragment and its listeners call.
    fun loadMissionPage() = requestMissionPage()
    fun refresh() = requestMissionPage()
    fun fetchShareInfo() = getShareInfo()
}
