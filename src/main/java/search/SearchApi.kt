package search

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.SearchBookModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** The search side of the backend, as a Retrofit interface; RepositoryProvider creates it. */
interface SearchApi {
    /** The other books by the author of [bookId]. */
    @GET("v1/book.author.other")
    fun authorOtherBooks(@Query("book_id") bookId: Int): Single<List<SearchBookModel>>

    /** Books with any of the comma-separated [tags]; a null section searches every section. */
    @GET("v1/search.tag")
    fun searchByTags(@Query("tags") tags: String, @Query("section") section: Int?, @Query("offset") offset: Int): Single<PaginationModel<SearchBookModel>>

    @GET("v1/search")
    fun search(@Query("keyword") keyword: String, @Query("section") section: Int?, @Query("offset") offset: Int): Single<PaginationModel<SearchBookModel>>

    @GET("v1/search.hot")
    fun getHotWords(@Query("section") section: Int): Single<List<String>>

    /** The filter options for the books of [tags], of the genre [groupId], or of every search. */
    @GET("v1/search.filter")
    fun searchFilter(@Query("tags") tags: String?, @Query("group_id") groupId: String?, @Query("section") section: Int?): Single<SearchFilterData>

    /**
     * Books by keyword, tag or genre group, narrowed by the chosen filters: the sort [order], a
     * word-count id and a status id; [page] counts from 0. Null values are left out of the query.
     */
    @GET("v1/search.books")
    fun searchFiltered(
        @Query("keyword") keyword: String?,
        @Query("tags") tags: String?,
        @Query("group_id") groupId: String?,
        @Query("section") section: Int?,
        @Query("page") page: Int,
        @Query("page_type") pageType: String?,
        @Query("order") order: String?,
        @Query("word_count") wordCount: Int?,
        @Query("status") status: Int?
    ): Single<PaginationModel<SearchBookModel>>
}
