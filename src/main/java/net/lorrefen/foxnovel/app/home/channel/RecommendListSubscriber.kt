/*
 * Forwards each page of recommended books, or its done marker, to the view model's more-recommends
 * subject.
 */
package net.lorrefen.foxnovel.app.home.channel

import entity.BookInfo

import app.state.ComponentResource as Resource

internal class RecommendListSubscriber(private val model: ChannelRecommendViewModel) : Function1<Resource<List<BookInfo>>, Unit> {
    override fun invoke(it: Resource<List<BookInfo>>) {
        model.moreRecommendsSubject.onNext(it)
    }
}
