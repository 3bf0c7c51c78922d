/*
 * Connects the book shelf to the local database, the network API and the cache, all reached
 * through one CoreStore. Reads come straight from the database or the API and are mapped to domain
 * types by the private map extensions at the end. The two sync methods write results back: a pull
 * saves the server shelf and then its timestamps, and a push sends the local shelf and stores the
 * version that comes back.
 */
package com.elritix.data

import com.elritix.common.transform.ExceptionTransform
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import androidx.databinding.WorkManagerHelper
import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.BookModel
import entity.BookShelfItem
import org.spongycastle.i18n.ModelMappers
import util.toDomain

class BookShelfDataRepository(internal val coreStore: CoreStore) {

    fun addToDefaultLibrary(bookId: Int): Completable {
        // The shelf row is read first, and the server call uses its bookId. Only after the server
        // succeeds is the row marked synced and the book added locally, so a failed request leaves
        // the local library unchanged. subscribeOn puts the database read on the io scheduler.
        return Single.fromCallable { coreStore.database.getBookShelf(coreStore.userId, bookId) }
            .subscribeOn(Schedulers.io())
            .flatMap { shelf -> coreStore.network.api.collectAdd(shelf.bookId) }
            .doOnSuccess { coreStore.database.markShelfSynced(coreStore.userId) }
            .flatMapCompletable {
                Completable.fromAction {
                    coreStore.database.addToDefaultLibrary(coreStore.userId, bookId)
                }
            }
    }

    fun getFavoriteBookShelf(bookId: Int) =
        coreStore.database.rxShelf(coreStore.userId, bookId).map { it.map() }.toList()

    /**
     * The resolver is composed before the mapping, so it sees request errors only. The mapping
     * keeps every key and converts each book in that key's list.
     */
    fun getShelfGradeBook() =
        coreStore.network.api.shelfGradeBooks(coreStore.cache.getSection())
            .compose(ExceptionTransform.SingleErrorResolver())
            .map { grades -> grades.mapValues { entry -> entry.value.map { it.map() } } }

    fun markUnlikeRecommendBook(bookId: Int) =
        coreStore.network.api.unlikeRecommendBook(bookId, coreStore.cache.getSection()).map { it.map() }

    fun pullCloudBookShelfAllWithResponse(updateTime: Int, updateLogTime: String): Completable {
        // The server shelf is saved inside map, before the resolver, so failures while saving
        // reach the resolver too. The cache then gets the values that saveCloudBookShelf returned,
        // not the raw response.
        return coreStore.network.api.pullBookShelf(updateTime, updateLogTime)
            .map { response -> coreStore.database.saveCloudBookShelf(coreStore.userId, response) }
            .compose(ExceptionTransform.SingleErrorResolver())
            .flatMapCompletable { result ->
                Completable.fromAction {
                    // An update time of zero or less keeps the cached one. The log time is written
                    // only when it differs from the value sent: sending "a" and getting "a" back
                    // writes nothing.
                    if (result.updatetime > 0) {
                        coreStore.cache.setShelfLastUpdateTime(result.updatetime)
                    }
                    if (result.updatelogstime != updateLogTime) {
                        coreStore.cache.setShelfLastUpdateLogTime(result.updatelogstime)
                    }
                }
            }
    }

    fun pushCloudBookShelfAllWithResponse(version: String): Completable {
        // The migration flag, read under a per-user key, and the shelf list are both read when
        // this method is called, not on subscription, because Single.just takes a value that is
        // already computed.
        val isMigration = coreStore.cache.getBoolean("uer_is_migration:" + coreStore.userId, false)
        // An empty shelf list leaves the Maybe from filter empty, so flatMapSingle signals
        // NoSuchElementException and nothing is pushed.
        return Single.just(coreStore.database.getBookShelves(coreStore.userId))
            .filter { it.isNotEmpty() }
            .flatMapSingle { shelfList ->
                coreStore.network.api.pushBookShelf(shelfList, version, isMigration)
            }
            .compose(ExceptionTransform.SingleErrorResolver())
            .flatMapCompletable { response ->
                Completable.fromAction { coreStore.cache.setSyncVersion(response.version) }
            }
    }
}

private fun BookShelfItem.map() = WorkManagerHelper.toBookShelfEntity(this)

/** The book's shelf rows, each mapped like a single row. */
private fun List<BookShelfItem>.map() = map { it.map() }

private fun BookModel.map() = ModelMappers.toBook(this)

private fun MessageModel.map() = toDomain()
