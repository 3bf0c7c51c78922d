/*
 * Handles a failed ranking request by flagging the home item at the given index as errored after a
 * 200 ms timer, and by emitting an error toast built from the throwable's code and description.
 */
package net.lorrefen.foxnovel.app.exclusive

import com.elritix.domain.model.State
import io.reactivex.Observable
import app.state.ComponentResource as Resource
import app.state.ResourceState
import util.getErrorCode
import util.getErrorDesc
import java.util.concurrent.TimeUnit

class RequestRankingListSubscribe2(private val model: ExclusiveViewModel, private val index: Int) :
    Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        // With no home items, only the toast is sent.
        if (model.homeItems.isNotEmpty()) {
            // Mark the failed section as errored after a short delay
            model.disposables.add(
                Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribe {
                        model.updateItems(
                            ArrayList(model.homeItems.mapIndexed { position, feedRecommend ->
                                if (position == index) {
                                    // The item is mutated in place rather than copied; an
                                    // out-of-range index marks nothing, but the list is still
                                    // resubmitted.
                                    feedRecommend.state = State.ERROR
                                }
                                feedRecommend
                            })
                        )
                    }
            )
        }
        model.toastSubject.onNext(Resource(ResourceState.Error(it.getErrorCode(), it.getErrorDesc()), null))
    }
}
