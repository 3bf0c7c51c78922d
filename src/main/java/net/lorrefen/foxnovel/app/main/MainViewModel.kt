package net.lorrefen.foxnovel.app.main

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.SystemRepository
import com.elritix.data.UserDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import io.reactivex.Observable
import app.state.ComponentResource
import domain.AppVersion

class MainViewModel(
    val repository: SystemRepository,
    benefitsRepository: BenefitsDataRepository,
    val userRepository: UserDataRepository,
) : ViewModel() {
    var isLoading: Boolean = false
    var pendingCount: Int = 0
    val benefitsSubject = WelvaNoUtils.newSubject<Any?>("create(...)")
    val selectedSubject = WelvaNoUtils.newSubject<Any?>("create(...)")
    val discoverChannelsSubject = WelvaNoUtils.newProcessor<Any?>("create(...)")

    val disposables: CompositeDisposable = CompositeDisposable()
    val hideSubject = WelvaNoUtils.newProcessor<Int>("create(...)")
    val channelsSubject = WelvaNoUtils.newProcessor<List<*>>("create(...)")

    val badgeCountFlow: MutableSharedFlow<Int> = MutableSharedFlow(1, 0, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST)

    /** Tab index requests (library 0, discover 1, ranking 2, mine 3) that the main screen selects. */
    val tabSelection = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    val database = RepositoryProvider.getUserStore()

    val badgeSubject = WelvaNoUtils.newSubject<Any?>("create(...)")

    var userId: Int = RepositoryProvider.getBookshelfCount()

    /**
     * This is kept apart from disposables so that re-subscribing the update count can clear it
     * alone.
     */
    val updateDisposables = CompositeDisposable()

    /**
     * Subscriptions start as soon as the view model is built, and all but the update count go into
     * disposables.
     */
    init {

        val dataManager = RepositoryProvider.getReadingStore()

        disposables.add(benefitsRepository.listBenefitsNew().doOnSuccess(RxCallbackAdapter(12, checkRewardsAdMissionFinishedDisposable1(this))).subscribe({}, {}))
        val channelFlow = dataManager.getChannelList(false).doOnNext(RxCallbackAdapter(10, fetchDiscoverChannel1(this)))
        disposables.add(channelFlow.doOnError(RxCallbackAdapter(11, fetchDiscoverChannel2(this))).subscribe({}, {}))

        observeBookUpdateCount()

        disposables.add(userRepository.rxUser().doOnNext(RxCallbackAdapter(9, observerUserFlowSubscribe1(this))).subscribe())
    }

    /**
     * Clearing both containers stops the init subscriptions and the current update-count
     * subscription together.
     */
    override fun onCleared() {
        disposables.clear()
        updateDisposables.clear()
    }

    fun observeBookUpdateCount() {
        val updateFlow = database.countUpdatedBooks(userId)
        // The new subscription starts before the old one is cleared, so both may briefly be
        // active; userId is read at call time.
        val disposable = updateFlow.doOnNext(RxCallbackAdapter(8, getBookSelfUpdateStateCountSubscribe1(this))).subscribe()
        // Only the latest update-count subscription is kept
        updateDisposables.clear()
        updateDisposables.add(disposable)
    }

    @get:JvmName("hideObservableValue")
    val hideObservable: Observable<Int>
        get() = WelvaNoUtils.observableOfProcessor(hideSubject, hideSubject, "hide(...)")

    @get:JvmName("realDiscoverChannelPositionValue")
    val realDiscoverChannelPosition: Int
        get() {
            // Gives 0 when no channel list has been emitted yet, and -1 when the list holds no
            // matching channel.
            val value = channelsSubject.value as List<*>?
            return value?.indexOfFirst(realDiscoverChannelPosition1(this)) ?: 0
        }

    /**
     * Each call adds another subscription, and all of them are held until onCleared.
     */
    fun requestUserBadge() {
        val disposable = userRepository.getUserBadge().doOnSuccess(RxCallbackAdapter(5, requestUserBadgeDisposable1(this))).subscribe({}, {})
        disposables.add(disposable)
    }

    @get:JvmName("discoverChannelsObservableValue")
    val discoverChannelsObservable: Observable<Any?>
        get() {
            return WelvaNoUtils.observableOfProcessor(discoverChannelsSubject, discoverChannelsSubject, "hide(...)")
        }

    /** The latest version check (a Success resource of the app version), replayed to the screen. */
    val updateSubject = WelvaNoUtils.newProcessor<ComponentResource<*>>()

    /** Checks for a newer app version; the answer reaches updateSubject (RequestUpdateObserver). */
    fun requestUpdate() {
        disposables.add(repository.checkAppVersion().map { RequestUpdateMapper(it) }.doOnSuccess(RequestUpdateObserver(this)).subscribe({}, {}))
    }

    /** The badge answers, as the me tab observes them. */
    fun userBadge(): io.reactivex.Observable<Any?> = badgeSubject.hide()

    /** The me tab's refresh of the main data it shows: the user's badges. */
    fun request() = requestUserBadge()

    /** The getter forms the discover and ranking tabs call. */
    fun getHideObservable() = hideObservable
    fun getDiscoverChannelsObservable() = discoverChannelsObservable
    fun getRealDiscoverChannelPosition() = realDiscoverChannelPosition

    /** Reselect clicks on the main tabs (the tab's index, 2 for the ranking), as the ranking tab reads them. */
    fun tabClicks(): Observable<Int> = hideObservable

    /** Keeps the discover channel at [index] as the one the discover tab opens on next time. */
    fun saveABTestsTabByIndex(index: Int) {
        (channelsSubject.value?.getOrNull(index) as? app.feedback.data.CategoryItem)?.let { pendingCount = it.id }
    }

    /** A ranking tab the ranking screen should select when its tabs next load (by rank id). */
    var needSwitchRankTab: Boolean = false
    var targetRankId: Int = 0

    /** Builds the main screen's view model from the app's repositories. */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            MainViewModel(RepositoryProvider.shelfStore, RepositoryProvider.benefitsStore, RepositoryProvider.getNotificationStore()) as T
    }
}
