package com.elritix.data

import com.elritix.data.database.AppDatabase
import com.elritix.common.transform.RxStore as CacheUtils
import com.elritix.common.network.model.PaginationModel
import app.reader.data.local.entity.SearchHistory
import app.feedback.data.SearchBook as BookItem
import model.ListResult as Page
import app.reader.domain.repository.SearchRepository
import com.elritix.common.transform.ExceptionTransform
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import app.feedback.data.BookList
import app.state.ComponentResource
import app.state.SuccessState
import org.spongycastle.i18n.ModelMappers

class SearchDataRepository(
    private val coreStore: CoreStore
) : SearchRepository {

    /**
     * One day in milliseconds (86,400,000); stored hot words older than this are fetched again.
     */
    private val cacheTtlMillis = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)

    override fun getAuthorOtherBooks(bookId: Int): Single<List<BookItem>> {
        return coreStore.getRemote().authorOtherBooks(bookId)
            .compose(ExceptionTransform.SingleErrorResolver())
            .map { list -> list.map { it.toDomain() } }
    }

    override fun searchByTags2(tags: String, offset: Int, bySection: Boolean): Single<Page<BookItem>> {
        // The cached section is sent only when bySection is set; otherwise null is passed.
        val section = if (bySection) coreStore.cache.getSection() else null
        return coreStore.getRemote()
            .searchByTags(tags, section, offset)
            .compose(ExceptionTransform.SingleErrorResolver())
            .map { it.toDomain { it.data.map { searchBookModel -> searchBookModel.toDomain() } } }
    }

    override fun searchBooks(keyword: String, offset: Int, bySection: Boolean): Single<Page<BookItem>> {
        val section = if (bySection) coreStore.cache.getSection() else null
        return coreStore.getRemote()
            .search(keyword, section, offset)
            .compose(ExceptionTransform.SingleErrorResolver())
            .map { pagination ->
                pagination.toDomain { pagination.data.map { it.toDomain() } }
            }
    }

    /** The books of a tag's link (its keyword and section; an empty or non-numeric section means any): the first page. */
    fun searchBooks(section: String, keyword: String): Single<List<BookItem>> =
        coreStore.getRemote()
            .search(keyword, section.toIntOrNull(), 0)
            .compose(ExceptionTransform.SingleErrorResolver())
            .map { pagination -> pagination.data.map { it.toDomain() } }

    override fun getHotWords(): Flowable<List<String>> {
        // The outer "hot_words" entry holds the loader's result; the per-section keys below store
        // the words and their fetch time.
        return CacheUtils.cacheOrLoad(
            key = "hot_words",
            loader = {
                val section = coreStore.cache.getSection()
                val cacheKey = "hot_words:$section"
                val pair = coreStore.cache.let {
                    val words = it.getString(cacheKey, "")
                    // With no stored words the time is 0, which forces the refresh below.
                    if (words.isBlank()) {
                        0L to emptyList<String>()
                    } else {
                        it.getLong("$cacheKey:time", 0L) to (it.gson.fromJsonList<String>(words) ?: emptyList())
                    }
                }

                // Refresh the cached words in the background when missing or older than a day
                if (pair.first == 0L || (System.currentTimeMillis() - pair.first) > cacheTtlMillis) {
                    // The fetch runs unawaited, so this call still returns the old or empty list;
                    // new words appear on a later load.
                    coreStore.getRemote()
                        .getHotWords(section)
                        .doOnSuccess { words ->
                            coreStore.cache.let {
                                it.putString(cacheKey, it.gson.toJsonList<String>(words.toList()))
                                it.putLong("$cacheKey:time", System.currentTimeMillis())
                                // Removed after both puts, so the next load reads the new words
                                // and timestamp.
                                CacheUtils.delete("hot_words")
                            }
                        }
                        .compose(ExceptionTransform.SingleErrorResolver())
                        .subscribe({ }, { })
                }

                pair.second
            })
    }

    private val searchHistoryDao
        get() = (coreStore.getLocal().databaseHolder.database as AppDatabase).searchHistoryDao()

    /** The history's save and delete under the names the deferred search jobs call. */
    fun saveSearchKeyword(keyword: String) = saveSearchHistory(keyword)

    fun deleteSearchKeyword(keyword: String) = deleteSearchHistory(keyword)

    override fun saveSearchHistory(keyword: String) {
        searchHistoryDao.insert(SearchHistory(null, keyword))
    }

    override fun getSearchHistory(size: Int?): Flowable<List<String>> {
        // When no size is given, five entries are requested.
        return searchHistoryDao.getSearchHistory(size ?: 5)
    }

    override fun clearSearchHistory() {
        searchHistoryDao.clear()
    }

    override fun deleteSearchHistory(keyword: String) {
        searchHistoryDao.delete(keyword)
    }

    /** The search page's recommended books: the "search_explore" recommend block of the reader's section, as a loaded resource. */
    fun getSearchRecommend(): Single<ComponentResource<BookList>> =
        coreStore.network.api.getRecommend("search_explore", coreStore.cache.getSection(), null)
            .compose(ExceptionTransform.SingleErrorResolver())
            .map { ComponentResource(SuccessState, ModelMappers.toBookList(it)) }

    /** The filter options of a tag's ([tags]) or genre group's ([groupId]) books; [offset] is not sent. */
    @Suppress("UNUSED_PARAMETER")
    fun searchBook(offset: Int, bySection: Boolean, tags: String?, groupId: String?): Single<search.SearchFilterData> =
        coreStore.getRemote()
            .searchFilter(tags, groupId, if (bySection) coreStore.cache.getSection() else null)
            .compose(ExceptionTransform.SingleErrorResolver())

    /** A page of a genre group's or a tag's books, narrowed by the word-count and status filters. */
    fun searchGenreBooks(offset: Int, groupId: String?, tags: String?, wordCount: Int?, status: Int?): Single<app.feedback.data.CommentPage> =
        filteredPage(null, tags, groupId, null, offset, null, null, wordCount, status)

    /**
     * A page of search results for [keyword], narrowed by the sort order, word count and status;
     * [bySection] sends the cached section.
     */
    fun searchBooks(
        keyword: String, offset: Int, tags: String?, groupId: String?, section: Int?, pageType: String?,
        bySection: Boolean, order: String?, wordCount: Int?, status: Int?
    ): Single<app.feedback.data.CommentPage> =
        filteredPage(keyword, tags, groupId, section ?: if (bySection) coreStore.cache.getSection() else null, offset, pageType, order, wordCount, status)

    private fun filteredPage(
        keyword: String?, tags: String?, groupId: String?, section: Int?, page: Int, pageType: String?,
        order: String?, wordCount: Int?, status: Int?
    ): Single<app.feedback.data.CommentPage> =
        coreStore.getRemote()
            .searchFiltered(keyword, tags, groupId, section, page, pageType, order, wordCount, status)
            .compose(ExceptionTransform.SingleErrorResolver())
            .map { page -> app.feedback.data.CommentPage(page.data.map { it.toDomain() }, page.total, page.nextPage) }
}


/** The page with its items converted by [items]; total and next page stay as the server sent them. */
private fun <T, R> PaginationModel<T>.toDomain(items: () -> List<R>): Page<R> = Page(items(), total, nextPage)
