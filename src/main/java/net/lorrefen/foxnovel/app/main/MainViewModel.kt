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
import kotlinx.coroutines.flow.l2_2

class MainViewModel(
    val repository: SystemRepository,
    benefitsRepository: BenefitsDataRepository,
    val userRepository: UserDataRepository,
) : ViewModel() {
    var isLoading: Boolean = false
    var pendingCount: Int = 0
    val benefitsSubject = WelvaNoUtils.newSubject("create(...)")
    val selectedSubject = WelvaNoUtils.newSubject("create(...)")
    val discoverChannelsSubject = WelvaNoUtils.newSubject("create(...)")

    val disposables: CompositeDisposable = CompositeDisposable()
    val hideSubject = WelvaNoUtils.newProcessor("create(...)")
    val channelsSubject = WelvaNoUtils.newSubject("create(...)")

    val badgeCountFlow: l2_2<Int> = l2_2(1)

    /** Tab index requests (library 0, discover 1, ranking 2, mine 3) that the main screen selects. */
    val tabSelection = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    val database = RepositoryProvider.getUserStore()

    val badgeSubject = WelvaNoUtils.newSubject("create(...)")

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

        disposables.b(io.reactivex.internal.operators.single.e_2(benefitsRepository.listBenefitsNew(), RxCallbackAdapter(12, checkRewardsAdMissionFinishedDisposable1(this)), 1).g())
        val channelFlow = io.reactivex.internal.operators.flowable.p_2(dataManager.getChannelList(false), RxCallbackAdapter(10, fetchDiscoverChannel1(this)), io.reactivex.internal.functions.b_2.d)
        disposables.b(io.reactivex.internal.operators.flowable.p_2(channelFlow, io.reactivex.internal.functions.b_2.d, RxCallbackAdapter(11, fetchDiscoverChannel2(this))).e())

        observeBookUpdateCount()

        disposables.b(io.reactivex.internal.operators.flowable.p_2(userRepository.rxUser(), RxCallbackAdapter(9, observerUserFlowSubscribe1(this)), io.reactivex.internal.functions.b_2.d).e())
    }

    /**
     * Clearing both containers stops the init subscriptions and the current update-count
     * subscription together.
     */
    override fun onCleared() {
        disposables.e()
        updateDisposables.e()
    }

    fun observeBookUpdateCount() {
        val updateFlow = database.countUpdatedBooks(userId)
        // The new subscription starts before the old one is cleared, so both may briefly be
        // active; userId is read at call time.
        val disposable = io.reactivex.internal.operators.flowable.p_2(updateFlow, RxCallbackAdapter(8, getBookSelfUpdateStateCountSubscribe1(this)), io.reactivex.internal.functions.b_2.d).e()
        // Only the latest update-count subscription is kept
        updateDisposables.e()
        updateDisposables.b(disposable)
    }

    val hideObservable: io.reactivex.internal.operators.observable.i_2
        get() = WelvaNoUtils.observableOfProcessor(hideSubject, hideSubject, "hide(...)")

    val realDiscoverChannelPosition: Int
        get() {
            // Gives 0 when no channel list has been emitted yet, and -1 when the list holds no
            // matching channel.
            val value = channelsSubject.i() as List<*>?
            return value?.indexOfFirst(realDiscoverChannelPosition1(this)) ?: 0
        }

    /**
     * Each call adds another subscription, and all of them are held until onCleared.
     */
    fun requestUserBadge() {
        val disposable = io.reactivex.internal.operators.single.e_2(userRepository.getUserBadge(), RxCallbackAdapter(5, requestUserBadgeDisposable1(this)), 1).g()
        disposables.b(disposable)
    }

    val discoverChannelsObservable: io.reactivex.internal.operators.observable.i_2
        get() {
            return WelvaNoUtils.observableOfSubject(discoverChannelsSubject, discoverChannelsSubject, "hide(...)")
        }

    /** Builds the main screen's view model from the app's repositories. */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            MainViewModel(RepositoryProvider.shelfStore, RepositoryProvider.benefitsStore, RepositoryProvider.getNotificationStore()) as T
    }
}
