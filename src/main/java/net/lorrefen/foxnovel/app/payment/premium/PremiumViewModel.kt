/*
 * Loads pages of premium cost records from the account repository and publishes each request's
 * loading, success or error state through a subject that views observe. The first page is
 * requested on construction, and the page field holds the offset for the next request.
 */
package net.lorrefen.foxnovel.app.payment.premium

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.AccountRepository
import io.reactivex.disposables.CompositeDisposable
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState
import io.reactivex.internal.operators.single.SingleMap as f
import net.lorrefen.foxnovel.app.home.HomeMultiCallback
import net.lorrefen.foxnovel.app.payment.log.Function1Delegate
import com.elritix.data.network.model.CostDetailModel as PremiumLog

class PremiumViewModel(private val repository: AccountRepository) : ViewModel() {

    var page = 0

    val subject = WelvaNoUtils.newProcessor<ComponentResource<*>>("create(...)")

    val disposables = CompositeDisposable()

    init {
        requestPremiumList(page)
    }

    override fun onCleared() {
        // Disposing cancels any pending request, so no state is emitted after the view model is
        // cleared.
        disposables.dispose()
    }

    /**
     * The page parameter shadows the page field; the field moves on to the next page's offset
     * when a page arrives, so load-more asks for the rows after those listed.
     */
    fun requestPremiumList(page: Int) {
        // Loading is pushed before the request starts, so observers can show progress even when
        // the call then fails.
        subject.onNext(ComponentResource(LoadingState2, null))
        // onErrorReturn turns a failure into an ErrorState with null data, so the success steps
        // still run, page stays unchanged and subscribe needs no error handler. The offset is set
        // before the emission, so an observer that loads more on success already sees it; for
        // example, page 0 returning 20 rows sets page to 20.
        disposables.add(
            repository.listPremiumLog(page)
                .map<ComponentResource<*>> { ComponentResource(SuccessState, it) }
                .onErrorReturn { ComponentResource(ErrorState(it), null) }
                .doOnSuccess { (it.data as? List<*>)?.let { list -> this.page = page + list.size } }
                .doOnSuccess { subject.onNext(it) }
                .subscribe()
        )
    }

    /**
     * hide() exposes a read-only stream, so callers cannot push states into the subject.
     */
    fun observableOfSubject(): io.reactivex.Observable<ComponentResource<*>> = subject.hide()
}
