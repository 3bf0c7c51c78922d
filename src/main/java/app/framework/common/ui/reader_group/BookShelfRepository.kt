/*
 * An Rx action whose run performs one of three saves. The two public constructors fix what target
 * and extra hold, and the casts in run must match that kind or they throw ClassCastException.
 */
package app.framework.common.ui.reader_group

import androidx.lifecycle.ViewModel
import com.elritix.data.BookDataRepository
import com.elritix.data.database.AppDatabase
import entity.LibraryItem
import group.deny.english.injection.RepositoryProvider
import app.feedback.data.BookmarkItem
import net.lorrefen.foxnovel.app.reader.ReaderViewModel
import io.reactivex.functions.Action

// kind 0 saves a bookmark through BookReaderViewModel, kind 1 records reading progress
// in BookDataRepository, any other kind saves a bookmark through ReaderViewModel.
class BookShelfRepository private constructor(
    val kind: Int,
    val target: Any,
    val itemId: Int,
    val chapterId: Int,
    val chapterIndex: Int,
    val chapterTitle: String,
    val extra: Any?
) : Action {
    /**
     * Bookmark form: target must be a BookReaderViewModel for kind 0 or a ReaderViewModel
     * otherwise, with markDesc kept in extra. Passing 1 here would cast the viewmodel to
     * BookDataRepository and fail.
     */
    constructor(
        target: ViewModel,
        itemId: Int,
        chapterId: Int,
        chapterIndex: Int,
        chapterTitle: String,
        markDesc: String,
        kind: Int
    ) : this(kind, target, itemId, chapterId, chapterIndex, chapterTitle, markDesc)

    /**
     * Progress form: always kind 1, with the possibly null chapter position in extra. Here
     * chapterTitle comes before chapterIndex, unlike the bookmark form.
     */
    constructor(
        target: BookDataRepository,
        itemId: Int,
        chapterId: Int,
        chapterTitle: String,
        chapterIndex: Int,
        currentChapterPos: Int?
    ) : this(1, target, itemId, chapterId, chapterIndex, chapterTitle, currentChapterPos)

    override fun run() {
        when (kind) {
            0 -> {
                target as BookReaderViewModel
                val bookId = target.bookId
                val markDesc = extra as String
                // readAt is in milliseconds here, while the progress branch stores seconds.
                val readAt = System.currentTimeMillis()
                // The bookmark's last field is the bookshelf count as read at run time.
                val bookmarkCount = RepositoryProvider.getBookshelfCount()
                val bookmarkItem = BookmarkItem(
                    null,
                    bookId,
                    itemId,
                    chapterId,
                    chapterIndex,
                    chapterTitle,
                    markDesc,
                    readAt,
                    bookmarkCount
                )
                target.chapterLocalStore.saveBookmark(bookmarkItem)
            }
            1 -> {
                target as BookDataRepository
                // A null position is stored as 0.
                val currentChapterPos = (extra as Int?) ?: 0

                target.coreStore.run {
                    val userId = getUserId()
                    val historyDao = (bookDao.holder.database as AppDatabase).libraryDao()
                    val chapter = historyDao.findLibraryItem(userId, itemId)
                    // With no library row for this user and item, a new row is made holding only
                    // the progress fields and userId. Otherwise the existing row is rewritten: its
                    // bookId, pin, hidden flag, read stats, user and badge fields are kept, and
                    // only the chapter, index, position, title and second-precision timestamp are
                    // replaced.
                    if (chapter == null) {
                        historyDao.saveLibraryItem(
                            LibraryItem(
                                itemId,
                                chapterId,
                                chapterIndex,
                                currentChapterPos,
                                chapterTitle,
                                System.currentTimeMillis() / 1000,
                                userId = userId
                            )
                        )
                    } else {
                        historyDao.saveLibraryItem(
                            LibraryItem(
                                chapter.bookId,
                                chapterId,
                                chapterIndex,
                                currentChapterPos,
                                chapterTitle,
                                System.currentTimeMillis() / 1000,
                                chapter.pinned,
                                chapter.hidden,
                                chapter.readAt,
                                chapter.readCount,
                                chapter.userId,
                                chapter.badgeText,
                                chapter.badgeColor,
                                chapter.badgeLevel
                            )
                        )
                    }

                    // The library entry is also updated with this chapter and the current time in
                    // seconds, cast to Int.
                    bookDao.updateLibrary(
                        userId,
                        itemId,
                        chapterId,
                        (System.currentTimeMillis() / 1000).toInt()
                    )
                }
            }
            else -> {
                // Builds the same bookmark as kind 0, but takes the book id and store from
                // ReaderViewModel.
                target as ReaderViewModel
                val bookId = target.bookId
                val markDesc = extra as String
                val readAt = System.currentTimeMillis()
                val bookmarkCount = RepositoryProvider.getBookshelfCount()
                val bookmarkItem = BookmarkItem(
                    null,
                    bookId,
                    itemId,
                    chapterId,
                    chapterIndex,
                    chapterTitle,
                    markDesc,
                    readAt,
                    bookmarkCount
                )
                target.chapterLocalStore.saveBookmark(bookmarkItem)
            }
        }


    }
}
