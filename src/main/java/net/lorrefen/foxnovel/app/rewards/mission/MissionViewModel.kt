/*
 * Drives the mission screen with RxJava: the constructor builds the subjects the screen posts to
 * and reads from, starts the first page load, then subscribes pipelines that turn each value
 * posted to missionPageSubject, missionSubject, finishMissionSubject or finishClaimSubject into a
 * repository Single through an action class and hand each result to a follow-up action. User
 * changes from the user repository are also followed. Every subscription goes into one
 * CompositeDisposable, which onCleared empties.
 */
package net.lorrefen.foxnovel.app.rewards.mission

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookmarkDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import app.feedback.data.MissionDaily
import app.feedback.data.MissionInfo
import app.feedback.data.ShareInfo
import com.elritix.domain.model.DialogRecommend
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import io.reactivex.Single
import net.lorrefen.foxnovel.app.rewards.mission.MissionErrorHandler as MissionPageErrorHandler
import app.state.ComponentResource
import app.state.LoadingState2

class MissionViewModel(repository: BenefitsDataRepository, userRepo: UserDataRepository, val profileRepository: BookmarkDataRepository) : ViewModel() {
    val repository: BenefitsDataRepository
    val disposables: CompositeDisposable
    val stateSubject: Subject<ComponentResource<MissionPage>>
    val missionPageSubject: Subject<Int>
    val checkInSubject: Subject<ComponentResource<DialogRecommend>>
    val missionSubject: Subject<MissionDaily>
    val shareSubject: Subject<ComponentResource<MissionDaily>>
    val userSubject: Subject<ComponentResource<MissionDaily>>
    val finishMissionSubject: Subject<MissionDaily>
    val claimSubject: Subject<Any>
    val finishClaimSubject: Subject<MissionDaily>
    val toastSubject: Subject<MissionInfo>
    val loadingSubject: Subject<ComponentResource<ShareInfo>>
    /**
     * clear() disposes every running request and subscription but leaves the container usable,
     * unlike dispose().
     */
    public override fun onCleared() {
        disposables.clear()
    }

    /**
     * Publishes a loading state first, then fetches share info; success and error go to
     * ShareInfoAction and ShareInfoErrorAction, since indices 19 and 20 fall through to a direct
     * call. The empty consumers only end the chain, and each call adds another disposable that
     * stays until onCleared.
     */
    fun getShareInfo() {
        loadingSubject.onNext(ComponentResource<ShareInfo>(LoadingState2, null))
        var obsShare = profileRepository.getShareInfo(2, 0)
        var innerShare = obsShare.doOnSuccess(MissionSwitchAction(19, ShareInfoAction(this)))
        var shareError = innerShare.doOnError(MissionSwitchAction(20, ShareInfoErrorAction(this)))
        val shareDisp = shareError.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
        val tmp = shareDisp
        disposables.add(tmp)
    }

    /**
     * Zip waits for both the sign list and the reuse list and builds the page from the pair. If
     * either Single fails, or the zip or mapping step throws, onErrorReturn swaps the error for
     * MissionPageErrorHandler(5)'s result, so MissionPageFailureAction receives a value on both
     * paths. Each call, from init, refresh or loadMissionPage, starts a new independent request.
     */
    fun requestMissionPage() {
        val obsSign = repository.listSign()
        val obsReuse = repository.listBenefitsNewReuse()
        val obsZip = Single.zip(obsSign, obsReuse, MissionZipRefreshListener(MissionPageZipFunction.INSTANCE))
        val flatMap = obsZip.map(MissionSwitchAction(24, MissionPageErrorMapper.INSTANCE))
        val onErrorReturn = flatMap.onErrorReturn { MissionPageErrorHandler(5).apply(it) }
        val innerPage = onErrorReturn.doOnSuccess(MissionSwitchAction(25, MissionPageFailureAction(this)))
        val pageDisp = innerPage.subscribe()
        val tmp = pageDisp
        disposables.add(tmp)
    }

    /**
     * repository and disposables are assigned before requestMissionPage() runs, because that call
     * reads both.
     */
    init {
        val compositeDisposable = CompositeDisposable()
        this.repository = repository
        disposables = compositeDisposable
        // Keeps the last page, so the page loaded here still reaches a screen that subscribes after it arrives.
        val publishCreate = WelvaNoUtils.createStateSubject<ComponentResource<MissionPage>>("create(...)")
        this.stateSubject = publishCreate
        val flowablePage = WelvaNoUtils.createEventSubject<Int>("create(...)")
        this.missionPageSubject = flowablePage
        val flowableCheckIn = WelvaNoUtils.createEventSubject<ComponentResource<DialogRecommend>>("create(...)")
        this.checkInSubject = flowableCheckIn
        val flowableMission = WelvaNoUtils.createEventSubject<MissionDaily>("create(...)")
        this.missionSubject = flowableMission
        val flowableShare = WelvaNoUtils.createEventSubject<ComponentResource<MissionDaily>>("create(...)")
        this.shareSubject = flowableShare
        val flowableUser = WelvaNoUtils.createEventSubject<ComponentResource<MissionDaily>>("create(...)")
        this.userSubject = flowableUser
        val flowableFinishMission = WelvaNoUtils.createEventSubject<MissionDaily>("create(...)")
        this.finishMissionSubject = flowableFinishMission
        val publishClaim = WelvaNoUtils.createSubject<Any>("create(...)")
        this.claimSubject = publishClaim
        val flowableFinishClaim = WelvaNoUtils.createEventSubject<MissionDaily>("create(...)")
        this.finishClaimSubject = flowableFinishClaim
        val flowableToast = WelvaNoUtils.createEventSubject<MissionInfo>("create(...)")
        this.toastSubject = flowableToast
        val flowableLoading = WelvaNoUtils.createEventSubject<ComponentResource<ShareInfo>>("create(...)")
        this.loadingSubject = flowableLoading
        requestMissionPage()

        // Each posted check-in value becomes a Single via CheckInDisposableAction; flatMapSingle
        // runs these concurrently, so results reach CheckInErrorAction in completion order, not
        // posting order.
        val flatCheck = missionPageSubject.flatMapSingle(CheckInDisposableAction(this))
        val retryCheck = flatCheck.doOnNext(CheckInErrorAction(this))
        compositeDisposable.add(retryCheck.subscribe())

        // Only the last mission value in a 300 ms quiet spell is processed. Values posted at 0,
        // 100 and 250 ms yield one request, for the 250 ms value, at about 550 ms.
        val debounceMission = missionSubject.debounce(300L, TimeUnit.MILLISECONDS)
        val flatMission = debounceMission.flatMapSingle(MissionDisposableAction(this))
        val retryMission = flatMission.doOnNext(MissionErrorAction(this))
        compositeDisposable.add(retryMission.subscribe())

        val userFlow = userRepo.rxUser()
        // skip(1) drops the repository's first user emission, so UserDisposableAction reacts only
        // to later emissions.
        val innerUser = userFlow.skip(1).doOnNext(UserDisposableAction(this))
        disposables.add(innerUser.subscribe())

        // Unlike missionSubject, finish-mission values are not debounced, so every posted value
        // starts its own request.
        val flatFinishMission = finishMissionSubject.flatMapSingle(FinishMissionAction(this))
        val retryFinishMission = flatFinishMission.doOnNext(FinishMissionErrorAction(this))
        disposables.add(retryFinishMission.subscribe())

        val flatFinishClaim = finishClaimSubject.flatMapSingle(FinishClaimMissionAction(this))
        val retryFinishClaim = flatFinishClaim.doOnNext(FinishClaimMissionErrorAction(this))
        disposables.add(retryFinishClaim.subscribe())
    }

    // The page requests under the names the fragment and its listeners call.
    fun loadMissionPage() = requestMissionPage()
    fun refresh() = requestMissionPage()
    fun fetchShareInfo() = getShareInfo()
    /** The check-in trigger the sign listener posts the day's position to. */
    val checkInAction: Subject<Int> get() = missionPageSubject
}
