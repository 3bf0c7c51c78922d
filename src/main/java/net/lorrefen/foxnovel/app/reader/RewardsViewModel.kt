package net.lorrefen.foxnovel.app.reader

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.BenefitsDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.state.ComponentResource

class RewardsViewModel(val repo: BenefitsDataRepository) : ViewModel() {

    val disposables = CompositeDisposable()

    val actionSubject: BehaviorSubject<IntArray> = WelvaNoUtils.newProcessor("create(...)")
    val rewardSubject: BehaviorSubject<ComponentResource<*>> = WelvaNoUtils.newProcessor("create(...)")

    /**
     * switchMapSingle drops an unfinished claim when new ids arrive, so only the latest request's
     * outcome reaches rewardSubject; errors never end the stream.
     */
    init {
        disposables.add(
            actionSubject
                .switchMapSingle(RewardsActionMapper(this)::invoke)
                .doOnNext(RewardsActionEmitter(this)::invoke)
                .subscribe()
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /** A tapped reward payload: its ids are claimed through [actionSubject]. */
    fun onPayloadClicked(ids: IntArray) = actionSubject.onNext(ids)

    /** Each claim outcome as the reader shows it: whether it succeeded, and the coin its animation shows. */
    val rewardsResult: io.reactivex.Observable<RewardResult>
        get() = rewardSubject.map { RewardResult(it.state is app.state.SuccessState, net.lorrefen.foxnovel.R.drawable.ic_coin) }

    class RewardResult(val isSuccess: Boolean, val icon: Int)
}
