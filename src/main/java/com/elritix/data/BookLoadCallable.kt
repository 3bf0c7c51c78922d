/*
 * Builds, per request kind, an RxJava Single that loads either a book's chapter catalog or a
 * book's details, preferring the stored copy while it is present and fresh. BookLoadCallable.call
 * picks the path from type and returns the Single itself, so callers cast the Any result and
 * subscribe to it. Data fetched from the network is written back to the store, and a failed
 * request falls back to the stored copy when one was read. The private Book object converts
 * between the backend model, the stored row and the app's model, and BookCatalogModel is one
 * chapter of the catalog path's result.
 */
package com.elritix.data

import com.elritix.common.transform.applyCommonTransform
import androidx.databinding.WorkManagerHelper
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.ChapterModel
import entity.BookInfo

import io.reactivex.Single

import java.util.concurrent.Callable

class BookLoadCallable(
    val repository: Any,
    val bookId: Int,
    val type: Int,
    val cache: Boolean
) : Callable<Any> {

    /**
     * Type 0 needs a BookDataRepository and yields a Single of a list of BookCatalogModel. Type 1
     * needs a BookDataRepository, and any other type needs a BookShelfDataRepository; both yield a
     * Single of a Book. A repository of another class makes the cast throw ClassCastException.
     */
    override fun call(): Any {
        when (type) {
            0 -> {
                // A missing catalog becomes an empty list, so the checks below only have to test
                // for emptiness.
                val b = (repository as BookDataRepository).coreStore.cache.getCachedCatalog(bookId) ?: emptyList()
                // The network is asked when cache is true or nothing is stored; otherwise the
                // stored catalog is returned and no request is made.
                return if (cache || b.isEmpty()) {
                    repository.coreStore.network.api.getSimpleCatalog(bookId, 0, null).applyCommonTransform()
                        .doOnSuccess { catalog ->
                            repository.coreStore.cache.saveCachedCatalog(bookId, catalog.data)
                        }
                        .map { catalog -> catalog.data.map { BookCatalogModel.fromChapter(it, bookId) } }
                        // Fall back to the cached catalog when the request fails
                        .onErrorResumeNext { error ->
                            if (b.isEmpty()) {
                                // With nothing stored there is nothing to fall back on, so the
                                // request's error reaches the subscriber.
                                Single.error(error)
                            } else {
                                Single.just(b.map { BookCatalogModel.fromChapter(it, bookId) })
                            }
                        }
                } else {
                    Single.just(b.map { BookCatalogModel.fromChapter(it, bookId) })
                }
            }
            1 -> {
                // The stored row is loaded again when it is absent, when cache is true, when it is
                // flagged needUpdate, or when it is too old. Its updateTime is in seconds, hence
                // the factor 1000. For example, updateTime 1000 becomes 1,000,000 ms; at a current
                // time of 2,900,000 ms the age is 1,900,000, which exceeds 1,800,000, so the book
                // is fetched.
                val b =
                    ((repository as BookDataRepository).coreStore.database.helper.db as AppDatabase)
                        .getCommentDao().getBook(bookId)
                // A cached book older than 30 minutes is loaded again
                return if (b == null || System.currentTimeMillis() - b.updateTime * 1000L > 30 * 60 * 1000 || cache || b.needUpdate) {
                    // The fetched book is inserted before conversion, so a later call within 30
                    // minutes takes the stored branch; if the request fails, the older row is used
                    // when one was read.
                    repository.coreStore.network.api.getBook(bookId).applyCommonTransform()
                        .map { model ->
                            Book.toEntity(model).also {
                                (repository.coreStore.database.helper.db as AppDatabase)
                                    .getCommentDao().insert(arrayOf(it))
                            }
                        }
                        .onErrorResumeNext { error ->
                            if (b != null) Single.just(b) else Single.error(error)
                        }
                        .map { Book.fromEntity(it) }

                } else {
                    Single.just(b)
                        .map { Book.fromEntity(it) }
                }
            }
            else -> {
                // Same steps as type 1, except that the repository is cast to
                // BookShelfDataRepository.
                val b =
                    ((repository as BookShelfDataRepository).coreStore.database.helper.db as AppDatabase)
                        .getCommentDao().getBook(bookId)
                // A cached book older than 30 minutes is loaded again
                return if (b == null || System.currentTimeMillis() - b.updateTime * 1000L > 30 * 60 * 1000 || cache || b.needUpdate) {
                    repository.coreStore.network.api.getBook(bookId).applyCommonTransform()
                        .map { model ->
                            Book.toEntity(model).also {
                                (repository.coreStore.database.helper.db as AppDatabase)
                                    .getCommentDao().insert(arrayOf(it))
                            }
                        }
                        .onErrorResumeNext { error ->
                            if (b != null) Single.just(b) else Single.error(error)
                        }
                        .map { Book.fromEntity(it) }

                } else {
                    Single.just(b)
                        .map { Book.fromEntity(it) }
                }
            }
        }

    }
}

/** A book as the backend sends it, the stored row and the app's model, converted into one another. */
private object Book {
    fun toEntity(model: BookModel): BookInfo = WorkManagerHelper.toBookInfo(model).toRow()

    fun fromEntity(info: BookInfo): app.feedback.data.Book = info.toBook()
}

/** One chapter of a book's catalog. */
data class BookCatalogModel(
    val bookId: Int, val chapterId: Int, val title: String, val index: Int, val vip: Int, val price: Int, val wordCount: Int,
    val updateTime: Long
) {
    /** 1 while the chapter is a paid one, as the reader checks its locks. */
    val lock: Int get() = vip

    companion object {
        /**
         * bookId comes from the caller; every other field is copied one to one from the chapter.
         */
        fun fromChapter(chapter: ChapterModel, bookId: Int) = BookCatalogModel(
            bookId, chapter.id, chapter.title, chapter.index, chapter.vip, chapter.price, chapter.wordCount, chapter.updateTime
        )
    }
}
