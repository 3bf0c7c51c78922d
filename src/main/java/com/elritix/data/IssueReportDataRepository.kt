/*
 * Sends reader feedback to the server: chapter issue reports as a form map, and web error reports
 * as multipart parts with an optional photo. Both methods build the request from their arguments,
 * call the API service held by CacheStore, map the raw response with MessageResultMapper, and wrap
 * the resulting Single in RepositoryCalls.withCommonTransform.
 */
package com.elritix.data

import androidx.constraintlayout.core.widgets.analyzer.RepositoryCalls
import dc.MessageResult
import io.reactivex.Single
import java.io.File
import net.lorrefen.foxnovel.reflect.MessageResultMapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import repository.IssueReportRepository

class IssueReportDataRepository(
    val dataSources: CacheStore
) : IssueReportRepository {

    /**
     * Every argument is sent as a string form field, and selectIssue goes out as feed_type, so
     * issue 3 is sent as "3".
     */
    override fun reportChapterIssues(
        bookId: Int,
        chapterId: Int,
        selectIssue: Int,
        feedContent: String,
        chapterErrorContent: String
    ): Single<MessageResult> = RepositoryCalls.withCommonTransform(
        dataSources.apiClient.service.reportChapterIssues(
            mapOf(
                "book_id" to bookId.toString(),
                "chapter_id" to chapterId.toString(),
                "feed_type" to selectIssue.toString(),
                "feed_content" to feedContent,
                "chapter_error_content" to chapterErrorContent
            )
        )
            .map { MessageResultMapper.toMessageResult(it) }
    )

    fun reportWebError(
        content: String,
        mfileblackbox: String?,
        photo: File?
    ): Single<MessageResult> {
        // A null photo sends no photo part; otherwise the file is uploaded under the part name
        // photo with its own file name.
        val file = photo?.let {
            val requestFile = it.asRequestBody("multipart/form-data".toMediaType())
            MultipartBody.Part.createFormData("photo", it.name, requestFile)
        }
        val fileError = content.toRequestBody("text/plain".toMediaType())
        return RepositoryCalls.withCommonTransform(
            dataSources.apiClient.service.reportWebError(fileError, mfileblackbox, file)
                .map {
                    MessageResultMapper.toMessageResult(it)
                }
        )
    }

}
