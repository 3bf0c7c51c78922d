/*
 * Declares the book operations in four call shapes: Flowable for local lists a caller keeps
 * observing, Single for one result or an error, Completable for work that reports only completion
 * or failure, and plain returns that answer synchronously on the calling thread. Most calls key on
 * a single book id, while the cloud shelf calls take two id arrays, one to save and one to delete.
 */
package kd

import app.feedback.data.Book
import app.feedback.data.BookExtension
import app.feedback.data.BookFreeInfo
import app.feedback.data.BookHistoryRecord
import app.feedback.data.BookshelfItem
import app.feedback.data.ReadLog
import com.elritix.data.BookAndExtension
import com.elritix.data.BookReadLog
import com.elritix.data.BookRewardRanking
import com.elritix.data.BookSubscription
import com.elritix.data.BooksExtend
import com.elritix.data.ChapterCountResult
import com.elritix.data.ChapterDownloadList
import com.elritix.data.UserReadLog
import com.elritix.domain.model.ChapterDetail
import dc.ReserveChapter
import dc.RewardTopThree
import dc.ScoreInfo
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/** The book repository: shelf, history, chapters, downloads, scores and cloud sync. */
interface Repository {
    /**
     * These five return neither a value nor an Rx type, so a caller gets no completion signal and
     * a failure can reach it only as a thrown exception.
     */
    fun addToLibrary(bookId: Int)
    fun removeFromLibrary(bookId: Int)
    fun removeHistoryBook(bookId: Int)
    fun clearReadHistory()
    fun clearChapterCache(bookId: Int)
    /**
     * As Flowables these may emit more than once per subscription, so a subscriber must expect
     * repeated lists and dispose when its screen goes.
     */
    fun getBookLibrary(): Flowable<List<BooksExtend>>
    fun getBookHistorys(): Flowable<List<BooksExtend>>
    fun getBookExtension(id: Int): Flowable<BookExtension>
    fun observeBookExtension(id: Int, top: Boolean): Single<BookExtension>
    fun updateBookFlag(bookId: Int, top: Boolean)
    fun getListChapterDownload(bookId: Int, top: Int?): Single<app.feedback.data.DownloadList>
    fun downloadChapters(bookId: Int, ids: IntArray): Completable
    fun downloadBookChapters(bookId: Int): Completable
    fun getHistoryBook(id: Int): Flowable<BooksExtend>
    /**
     * Cached ids arrive as an IntArray stream, while getDownloadedChapterIds below answers a List
     * at once and blocks the caller until it has one.
     */
    fun getCachedChapterIds(bookId: Int): Flowable<IntArray>
    fun getDownloadedChapterIds(bookId: Int): List<Int>
    fun saveDownloadChapters(bookId: Int, chapters: List<Int>)
    fun rewardTopThree(id: Int): Single<RewardTopThree>
    fun getBookAndExtension(bookId: Int): Single<BookAndExtension>
    fun getReserveChapter(id: Int): Single<List<ReserveChapter>>
    fun getReadLog(id: Int): Single<ReadLog>
    fun getUserReadLog(id: Int, begin: String, end: String): Single<List<UserReadLog>>
    fun getBookFreeInfo(bookId: Int): Single<BookFreeInfo>
    fun getBookBatchShelf(bookIds: IntArray, addToShelf: Boolean): Single<List<Book>>
    fun getSimilarHotUnreadBook(excludeId: Int, limit: Int): Single<List<BooksExtend>>
    fun postBookScore(bookId: Int, score: Int): Single<String>
    fun searchBookScore(bookId: Int): Single<ScoreInfo>
    fun getSubscriptionChapterIds(id: Int): Single<BookSubscription>
    fun getBookRewardRanking(id: Int): Single<List<BookRewardRanking>>
    /**
     * Both cloud shelf calls take the same save and del arrays; pullCloudShelf answers with books,
     * while syncCloudShelf reports only success or failure.
     */
    fun pullCloudShelf(save: IntArray, del: IntArray): Single<List<Book>>
    fun syncCloudShelf(save: IntArray, del: IntArray): Completable
    fun reportReadingTime(bookId: Int, time: Int, displayNotification: Boolean): Single<ChapterCountResult>
    fun reportReadingData(data: Map<String, String>, bookId: Int, chapterId: Int): Completable
    fun getChapterDetail(bookId: Int, chapterId: Int): Single<ChapterDetail>
    fun pullCloudHistory(bookId: Int, begin: String, end: String): Single<List<BookReadLog>>
    /**
     * Single<Unit> carries no data, so its one emission only means success.
     */
    fun saveCloudHistory(books: ArrayList<String>): Single<Unit>
    fun deleteCloudHistory(books: List<String>): Single<Unit>
    fun getHistoryOperations(): ArrayList<BookHistoryRecord>
    fun getShelfOperations(): ArrayList<BookshelfItem>
    fun deleteShelfOp(bookId: Int)
}
