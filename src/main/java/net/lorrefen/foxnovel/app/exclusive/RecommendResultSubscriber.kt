/*
 * Forwards each mapped recommendation resource to the view model's recommend subject, so observers
 * of that subject receive it.
 */
package net.lorrefen.foxnovel.app.exclusive

import domain.RecommendResult
import app.state.ComponentResource as Resource

class RecommendResultSubscriber(private val model: ExclusiveViewModel) : Function1<Resource<RecommendResult>, Unit> {
    override fun invoke(it: Resource<RecommendResult>) {
        model.recommendSubject.onNext(it)
    }
}
