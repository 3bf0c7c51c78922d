/*
 * Publishes each search resource to the view model, then records its next offset.
 */
package net.lorrefen.foxnovel.app.home.tag

import model.ListResult

import app.state.ComponentResource as Resource

import app.feedback.data.Book

internal class SearchMoreBookSubscriber(private val model: TagSearchViewModel) : Function1<Resource<ListResult<Book>>, Unit> {
    override fun invoke(it: Resource<ListResult<Book>>) {
        model.moreResultSubject.onNext(it)
        // DoneState has null data, so the offset resets to 0.
        model.offset = it.data?.nextOffset ?: 0
    }
}
