/*
 * Holds the user's VIP detail state, fed from UserDataRepository streams that are subscribed at
 * construction and disposed in onCleared. The first init block copies userVipDetailInfo into
 * listSubject and debounces processor by 250 ms. The second sends each refreshSubject value
 * through VipViewModelUpdateAction and passes getUserVIPDetailInfo results to
 * VipViewModelRequestAction. getUserVip pushes 1 into refreshSubject to request a reload.
 */
package net.lorrefen.foxnovel.app.mine

import androidx.lifecycle.ViewModel
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import androidx.lifecycle.ViewModelProvider
import app.feedback.data.VipInfo
import app.feedback.data.VipInfo as UserVipDetailInfo
import group.deny.english.injection.RepositoryProvider

class VipInfoViewModel(
    private val repo: UserDataRepository
) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val listSubject =
        BehaviorSubject.create<List<UserVipDetailInfo?>>()
    private val processor =
        PublishSubject.create<List<UserVipDetailInfo?>>()

    init {
        disposables.add(
            repo.userVipDetailInfo()
                .doOnNext { listSubject.onNext(it) }
                .subscribe({ }, { })
        )
        disposables.add(
            processor
                .debounce(250, TimeUnit.MILLISECONDS)
                .doOnNext {
                }
                .subscribe()
        )
    }

    override fun onCleared() {
        // Disposes every subscription made in both init blocks.
        disposables.dispose()
    }

    val repository get() = repo

    /** The latest VIP state, for the pages that show it. */
    val vipInfoSubject: BehaviorSubject<VipInfo> = BehaviorSubject.create()
    val _vipInfo get() = vipInfoSubject

    /** Each value pushed here reloads the VIP state. */
    val refreshSubject: PublishSubject<Int> = PublishSubject.create()
    /**
     * refresh and actionSubject both return refreshSubject itself, not separate streams.
     */
    val refresh get() = refreshSubject
    val actionSubject get() = refreshSubject

    /**
     * This block must stay below refreshSubject, since initializers run top to bottom and the
     * subject would otherwise still be null here.
     */
    init {
        disposables.add(refreshSubject.flatMapCompletable(VipViewModelUpdateAction(this)::invoke).subscribe())
        disposables.add(repo.getUserVIPDetailInfo().subscribe(VipViewModelRequestAction(this)::invoke, {}))
    }

    fun getUserVip() = refreshSubject.onNext(1)

    /**
     * Ignores modelClass and always builds VipInfoViewModel with the repository from
     * RepositoryProvider.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = VipInfoViewModel(RepositoryProvider.getUserRepository()) as T
    }
}

/** The name the pages use for this view model. */
typealias VipViewModel = VipInfoViewModel
