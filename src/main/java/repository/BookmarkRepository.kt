package repository

import app.feedback.data.BookmarkItem
import io.reactivex.Flowable

/** The reader's bookmarks, kept per user, book and chapter. */
interface BookmarkRepository {
    fun saveBookmark(bookmark: BookmarkItem)

    fun deleteBookmark(createTime: Int)

    fun updateBookmark(bookId: Int, chapterId: Int, markDesc: Int)

    fun getBookmarks(chapterId: Int, bookId: Int, userId: Int): List<BookmarkItem>

    fun rxBookmarks(bookId: Int, userId: Int): Flowable<List<BookmarkItem>>
}
