/*
 * Used as a function, forwards each SubscribeIds it receives into the model's
 * subscriptionIdsSubject.
 */
package net.lorrefen.foxnovel.app.bookdetail.index

import io.reactivex.subjects.BehaviorSubject
import dc.SubscribeIds

class SubscriptionIdsObserver(private val model: CatalogViewModel) : (SubscribeIds) -> Unit {
    override fun invoke(ids: SubscribeIds) {
        model.subscriptionIdsSubject.onNext(ids)
    }

}
