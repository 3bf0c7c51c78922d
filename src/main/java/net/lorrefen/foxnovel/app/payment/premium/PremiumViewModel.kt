package net.lorrefen.foxnovel.app.payment.premium

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.AccountRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleDoOnSuccess as e_2
import io.reactivex.internal.operators.single.SingleMap as f
import io.reactivex.internal.operators.single.SingleOnErrorReturn as j_2
import net.lorrefen.foxnovel.app.home.HomeMultiCallback
import net.lorrefen.foxnovel.app.payment.log.Function1Delegate
import com.elritix.data.network.model.CostDetailModel as PremiumLog

class PremiumViewModel(private val repository: AccountRepository) : ViewModel() {

    var page = 0

    val subject = WelvaNoUtils.newSubject<Pair<List<PremiumLog>, Boolean>>("create(...)")

    val disposables = CompositeDisposable()

    init {
        requestPremiumList(page)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * The page parameter shadows the page field, so this method never changes the field; the field
     * stays 0.
     */
    fun requestPremiumList(page: Int) {
        disposables.add(
            e_2(
                j_2(
                    f(
                        repository.listPremiumLog(page),
                        Function1Delegate(3, {
                            // Tests whether the response for this page carries at least one entry.
                            it.data.isNotEmpty()
                        })
                    ),
                    HomeMultiCallback(23),
                    null
                ),
                Function1Delegate(4, {
                    // Errors go to the subject; an RxJava subject emits nothing further after
                    // onError.
                    subject.onError(it)
                })
            ).subscribe()
        )
    }
}
