/*
 * Converts a fetched ranking list into book info entries, caches them on the view model and
 * returns them for the next step.
 */
package net.lorrefen.foxnovel.app.exclusive

import domain.BookInfo
import domain.RankList

class RequestRankingListSubscribe1(private val model: ExclusiveViewModel, private val rankId: Int) :
    Function1<RankList, List<BookInfo>> {
    override fun invoke(it: RankList): List<BookInfo> {
        val bookList = it.books.map { book ->
            BookInfo(
                book.id,
                book.name,
                book.cover,
                book.author,
                book.score,
                book.rank,
                book.tags,
            )
        }
        // Any list already stored under the same rank id is overwritten.
        model.rankingLists[rankId] = bookList
        return bookList
    }
}
