package com.elritix.common.network

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.EndPageBookModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** The backend's main API (Retrofit); NetworkClient creates it from the app's ApiClient. */
interface NetworkApi {
    @GET("v1/book.end")
    fun getEndPageBooks(
        @Query("position") position: String,
        @Query("book_id") bookId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): Single<PaginationModel<EndPageBookModel>>
}
