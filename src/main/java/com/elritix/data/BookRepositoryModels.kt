package com.elritix.data

import app.feedback.data.Book
import app.feedback.data.BookExtension
import app.feedback.data.BookFreeInfo
import app.feedback.data.ReadLog
import com.elritix.data.network.model.BookAndExtensionModel
import com.elritix.data.network.model.BookExtensionModel
import com.elritix.data.network.model.BookFreeInfoModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.BookRewardRankingModel
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.model.ChapterDownloadListModel
import com.elritix.data.network.model.ChapterModel
import com.elritix.data.network.model.CloudShelfModel
import com.elritix.data.network.model.ReadLogModel
import com.elritix.data.network.model.ReadingReportModel
import com.elritix.data.network.model.ReserveChapterModel
import com.elritix.data.network.model.RewardTopThreeModel
import com.elritix.data.network.model.ScoreModel
import dc.ReserveChapter
import dc.RewardTopThree
import dc.RewardTopThreeItem
import dc.ScoreInfo
import com.elritix.domain.model.Image
import entity.BookInfo
import entity.LibraryItem
import org.spongycastle.i18n.ModelMappers

/** The answers of [BookDataRepository] and the mappers that build them from the stored rows and the backend's models. */

/** A book with the user's reading state for it, as the shelf and history lists show it. */
data class BooksExtend(val book: Book, val extension: BookExtension) {
    /** The reading record the history list shows, read from the extension (lastReadPosition is the chapter index). */
    val record: ReadRecord
        get() = ReadRecord(extension.readChapterId, extension.readChapterTitle, extension.lastReadPosition, extension.readChapterPosition, extension.readTime)
}

data class ReadRecord(val chapterId: Int, val chapterTitle: String, val chapterIndex: Int, val chapterPosition: Int, val readTime: Long)

data class BookAndExtension(val book: BookInfo?, val bookExtension: BookExtension)

/** The chapters of a book that can be downloaded. */
data class ChapterDownloadList(val bookId: Int, val chapters: List<ChapterModel>)

data class UserReadLog(val bookId: Int, val chapterId: Int, val readTime: Long, val duration: Int)

data class BookReadLog(val bookId: Int, val chapterId: Int, val readTime: Long)

/** The chapters the user bought in a book, and whether its new chapters are bought automatically. */
data class BookSubscription(val bookId: Int, val autoBuy: Boolean, val chapterIds: List<Int>, val price: Int)

data class BookRewardRanking(val userId: Int, val nick: String, val avatar: String, val coin: Int, val rank: Int = 0) {
    /** The giver under the names the gift wall reads; rank is the place in the list, from 1. */
    val avatarUrl: String get() = avatar
    val userName: String get() = nick
}

/** The answer to a reading-time report: total and today's reading, and the coins it earned. */
data class ChapterCountResult(val total: Int, val today: Int, val coin: Int, val message: String)

/** A library row as the book's extension: in the library while it is on the shelf (favorite), not while only the history keeps it. */
fun LibraryItem.toBookExtension() = BookExtension(
    bookId, chapterId, chapterPosition, indexPosition, chapterTitle, readTime, hidden, pinned, userId, pinned, "", "", readCount
)

private fun BookExtensionModel.toBookExtension(name: String) = BookExtension(
    bookId, chapterId, chapterPosition, indexPosition, chapterTitle, readTime, autoUnlock, favorite, 0, favorite, name, "", 0
)

fun BookAndExtensionModel.toBooksExtend(): BooksExtend {
    val model = book ?: BookModel()
    return BooksExtend(ModelMappers.toBook(model), (bookExt ?: BookExtensionModel(bookId = model.id)).toBookExtension(model.name))
}

fun ChapterDownloadListModel.toChapterDownloadList() = ChapterDownloadList(bookId, chapters)

/**
 * The download screen's option for the book: all its chapters, of which the paid ones (vip) are
 * unlocked first at their summed price.
 */
fun ChapterDownloadList.toDownloadList(): app.feedback.data.DownloadList {
    val locked = chapters.filter { it.vip == 1 }
    val price = locked.sumOf { it.price }
    val item = app.feedback.data.UnlockItem(state = chapters.size, unlockCount = locked.size, originalPrice = price, price = price)
    return app.feedback.data.DownloadList(listOf(item), chapters.size, price, 0)
}

fun RewardTopThreeModel.toRewardTopThree(bookId: Int) =
    RewardTopThree(top.map { RewardTopThreeItem(it.userId, it.nick, it.avatar, it.coin) }, total, rank)

fun ReserveChapterModel.toReserveChapter() = ReserveChapter(id, title, isReserved)

fun ReadLogModel.toReadLog() = ReadLog(bookId, chapterId, chapterTitle, 0, readTime.toInt())

fun List<ReadLogModel>.toUserReadLogList() = map { UserReadLog(it.bookId, it.chapterId, it.readTime, it.duration) }

fun List<ReadLogModel>.toBookReadLogs() = map { BookReadLog(it.bookId, it.chapterId, it.readTime) }

/** The free time ends at [BookFreeInfoModel.freeTime] (epoch seconds), the moment the reader's countdown (setElapseTime) counts to. */
fun BookFreeInfoModel.toFreeInfo() =
    BookFreeInfo(freeType, limitFree, freeTime, freeTime)

fun BookModel.toBook(): Book = ModelMappers.toBook(this)

fun CloudShelfModel.toBooks(): Book = ModelMappers.toBook(book ?: BookModel())

fun ScoreModel.toScoreInfo() = ScoreInfo(info.good, info.normal, info.bad)

fun BookSubscriptionModel.toBookSubscription() = BookSubscription(bookId, isAutoBuy, subscribed, price)

fun BookRewardRankingModel.toBookRewardRanking() = data.mapIndexed { i, it -> BookRewardRanking(it.userId, it.nick, it.avatar, it.coin, i + 1) }

fun ReadingReportModel.toChapterCountResult() = ChapterCountResult(total, today, coin, message)

/** A book row as the app's book. */
fun BookInfo.toBook() = Book(
    id = bookId, name = name, authorName = authorName, chapterCount = chapterCount, intro = caption,
    shortIntro = shortCaption, className = category, lastChapterId = lastChapterId, lastChapterTitle = lastChapterTitle,
    status = status, label = label, tags = tags, wordCount = wordCount, sectionId = sectionId,
    evaluation = evaluation, score = score, copyright = copyright, updateTime = bookUpdateTime,
    cover = cover?.let { Image(it.vert.orEmpty(), it.horz.orEmpty()) }
)

/** A converted book as a row of the book table, stored now and up to date. */
fun jc.BookInfo.toRow() = BookInfo(
    id, name, chapterCount, authorName, 0, cover, intro, shortIntro, className, subclassName, lastChapterId,
    lastChapterTitle, updateTime, voteCount, readCount, status, label, tags, wordCount, sectionId, wholeSubscribe == 1,
    updateTime, updateTime, evaluation, false, score, badge, System.currentTimeMillis() / 1000, copyright,
    if (original) 1 else 0, "", "", "", vipType, if (vipBook) 1 else 0, 0, false
)
