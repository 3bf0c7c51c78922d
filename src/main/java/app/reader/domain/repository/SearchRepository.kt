/*
 * Declares book search, hot words and the local keyword history. Network lookups return a Single
 * that answers once, while hot words and the history are Flowable streams. The history writes
 * return nothing.
 */
package app.reader.domain.repository

import app.feedback.data.SearchBook
import io.reactivex.Flowable
import io.reactivex.Single
import model.ListResult

/** Book search, hot words and the local search history. */
interface SearchRepository {
    /**
     * The other books by the author of bookId.
     */
    fun getAuthorOtherBooks(bookId: Int): Single<List<SearchBook>>

    fun searchByTags2(tags: String, offset: Int, bySection: Boolean): Single<ListResult<SearchBook>>

    fun searchBooks(keyword: String, offset: Int, bySection: Boolean): Single<ListResult<SearchBook>>

    fun getHotWords(): Flowable<List<String>>

    fun saveSearchHistory(keyword: String)

    fun getSearchHistory(size: Int?): Flowable<List<String>>

    fun clearSearchHistory()

    fun deleteSearchHistory(keyword: String)
}
