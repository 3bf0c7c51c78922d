/*
 * Implements BookmarkRepository over the CoreStore database and adds feedback, error report and
 * share calls to its network API. Bookmarks are converted between BookmarkItem and ShelfRecord by
 * the private map extensions at the end of the file. The network methods unwrap each response's
 * data before ExceptionTransform.SingleErrorResolver. The short helpers near the end of the class
 * only forward to the repository overrides.
 */
package com.elritix.data

import com.elritix.common.transform.ExceptionTransform
import app.feedback.data.BookmarkItem
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import repository.BookmarkRepository

class BookmarkDataRepository(coreStore: CoreStore, variant: Int) : BookmarkRepository {

    private val coreStore: CoreStore

    init {
        // Every variant keeps the same core store.
        when (variant) {
            1 -> this.coreStore = coreStore
            2 -> this.coreStore = coreStore
            3 -> this.coreStore = coreStore
            else -> this.coreStore = coreStore
        }
    }

    override fun saveBookmark(bookmark: BookmarkItem) {
        // The user id is taken from the store, not from the bookmark.
        coreStore.database.saveBookmark(bookmark.map(), coreStore.userId)
    }

    /**
     * Only the creation time identifies the bookmark; no book or user id is passed.
     */
    override fun deleteBookmark(createTime: Int) {
        coreStore.database.deleteBookmark(createTime)
    }

    override fun updateBookmark(bookId: Int, chapterId: Int, markDesc: Int) {
        // Unlike getBookmarks, this always uses the store's current user. markDesc is passed
        // first, ahead of the ids.
        val userId = coreStore.userId
        coreStore.database.updateBookmark(markDesc, userId, bookId, chapterId)
    }

    /**
     * Rows are selected by the userId given, which need not be the store's user.
     */
    override fun getBookmarks(chapterId: Int, bookId: Int, userId: Int): List<BookmarkItem> {
        return coreStore.database.getBookmarks(chapterId, bookId, userId)
            .map { it.map() }
    }

    /**
     * Each list the database emits is mapped item by item, so subscribers get a new BookmarkItem
     * list on every emission.
     */
    override fun rxBookmarks(bookId: Int, userId: Int) =
        coreStore.database.rxBookmarks(bookId, userId)
            .map { list -> list.map { it.map() } }

    /**
     * The content goes as a text/plain body and contact is sent as given. A null photo sends no
     * part; otherwise the file goes as form field photo under its own name. Only the response's
     * data reaches the caller.
     */
    fun reportWebError(content: String, contact: String?, photo: File?) =
        coreStore.network.api.uploadWebError(
            content.toRequestBody("text/plain".toMediaTypeOrNull()),
            contact,
            photo?.let {
                val type = "multipart/form-data".toMediaTypeOrNull()
                MultipartBody.Part.createFormData("photo", it.name, it.asRequestBody(type))
            }
        ).map { it.data }
            .compose(ExceptionTransform.SingleErrorResolver())

    /**
     * Every value is sent as a string in one form map, so the ids and the type are converted with
     * toString.
     */
    fun reportChapterIssues(
        bookId: Int,
        chapterId: Int,
        type: Int,
        feedContent: String,
        chapterErrorContent: String
    ) = coreStore.network.api.postFeedback(
        mapOf(
            "book_id" to bookId.toString(),
            "chapter_id" to chapterId.toString(),
            "feed_type" to type.toString(),
            "feed_content" to feedContent,
            "chapter_error_content" to chapterErrorContent
        )
    ).map { it.data }
        .compose(ExceptionTransform.SingleErrorResolver())

    fun getShareInfo(bookId: Int, chapterId: Int) =
        coreStore.network.api.shareInfo(bookId, chapterId)
            .map { it.data }
            .compose(ExceptionTransform.SingleErrorResolver())

    /** The book's bookmarks of [userId], as the reader watches them. */
    fun getBookmarks(bookId: Int, userId: Int) = rxBookmarks(bookId, userId)

    /** Moves the book's bookmark in [chapterId] to [position] (the reader's chapter store). */
    fun saveChapterPosition(position: Int, chapterId: Int, bookId: Int) = updateBookmark(bookId, chapterId, position)

    /** Removes the bookmark made at [createTime]. */
    fun deleteChapter(createTime: Int) = deleteBookmark(createTime)
    /** The signed-in user's id (0 when signed out), as the detail page compares it with a comment's author. */
    fun getUserId(): Int = coreStore.getUserId()
}

/** A bookmark as its database row, field for field. */
private fun BookmarkItem.map(): jc.ShelfRecord =
    jc.ShelfRecord(id, bookId, itemId, chapterId, chapterIndex, title, desc, time, count)

/**
 * Turns a database row back into a BookmarkItem through WorkManagerHelper; both getBookmarks and
 * rxBookmarks rely on it.
 */
private fun jc.ShelfRecord.map(): BookmarkItem = androidx.databinding.WorkManagerHelper.toBookmarkItem(this)
