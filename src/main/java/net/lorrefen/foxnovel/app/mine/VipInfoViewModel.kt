package net.lorrefen.foxnovel.app.mine

import androidx.lifecycle.ViewModel
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class VipInfoViewModel(
    private val repo: UserDataRepository
) : ViewModel() {
    private val disposables = CompositeDisposable()
    /**
     * The BehaviorSubject keeps the latest VIP list for subscribers that arrive late.
     */
    private val listSubject =
        BehaviorSubject.create<List<UserVipDetailInfo?>>()
    private val processor =
        PublishSubject.create<List<UserVipDetailInfo?>>()

    init {
        disposables.add(
            repo.userVipDetailInfo()
                .doOnNext { listSubject.onNext(it) }
                .subscribe()
        )
        disposables.add(
            processor
                .debounce(250, TimeUnit.MILLISECONDS)
                .doOnNext {
                }
                .subscribe()
        )
    }

    /**
     * Disposes both subscriptions, so repository updates stop once the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
