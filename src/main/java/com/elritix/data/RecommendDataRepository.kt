/*
 * Supplies recommendation, ranking, preference, genre and end-page book lists by calling the
 * network API, and maps the network models to app models through ModelMap. When a request has no
 * section id, the section held in the cache is used. getRecommendWithCache and the genre methods
 * build Flowables from FlowableOnSubscribe sources that may emit a cached value before the fetched
 * one, while the other list methods map a single response. initBookLibrary fills the current
 * user's shelf by fetching the initial recommendation list, loading each book in turn and
 * inserting them as shelf rows.
 */
package com.elritix.data

import com.elritix.common.transform.applyCommonTransform
import com.elritix.data.network.model.RecommendModel
import app.feedback.data.BookList
import app.feedback.data.NewGenre
import com.elritix.data.network.model.NewGenreModel
import app.feedback.data.EndPageBook
import app.feedback.data.PreferenceBookList
import com.elritix.data.network.model.EndPageBookModel
import com.elritix.data.network.model.PreferenceBookListModel
import org.spongycastle.i18n.ModelMappers

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class RecommendDataRepository(val coreStore: CoreStore) {

    private val cacheExpiry = TimeUnit.SECONDS.toMillis(0)

    private val modelMap = ModelMap

    /**
     * Emissions from RecommendWithCacheSource (cached first, then the network's) are buffered
     * without limit until downstream requests them; each becomes its list of books.
     */
    fun getRecommendWithCache(forceRefresh: Int?, id: Int?) =
        Flowable.create<RecommendModel>(
            RecommendWithCacheSource(forceRefresh, this, id),
            BackpressureStrategy.BUFFER
        )
            .subscribeOn(Schedulers.io())
            .map { modelMap.transform(it).books }

    /**
     * forceRefresh is passed to the API unchanged, null included.
     */
    fun getBookHotList(id: Int, forceRefresh: Int?) =
        coreStore.network.api.getBookHotList(id, forceRefresh).applyCommonTransform()
            .map { modelMap.transform(it) }

    /**
     * A null section_id means the cached current section; currentClass is sent as given.
     */
    fun getPreferenceBookList(
        page: Int,
        default_book_type: Int,
        default_tag: Int,
        currentClass: IntArray,
        section_id: Int?
    ) = coreStore.network.api.getPreferenceBookList(
        section_id ?: coreStore.cache.getSection(),
        page,
        default_book_type,
        default_tag,
        currentClass
    ).applyCommonTransform()
        .map { modelMap.transform(it) }

    fun getBookStoreMore(page: Int, id: String, section_id: Int?) =
        coreStore.network.api.getBookStoreMore(id, section_id ?: coreStore.cache.getSection(), page)
            .applyCommonTransform()
            .map { modelMap.transform(it) }

    fun getNewGenre(section_id: Int?): Flowable<List<NewGenre>> {
        val section = section_id ?: coreStore.cache.getSection()
        // BUFFER keeps every emission until it is requested; each NewGenreModel is then copied
        // field by field into a NewGenre.
        return Flowable.create(NewGenreOnSubscribe(this, section), BackpressureStrategy.BUFFER)
            .map {
                (it as List<NewGenreModel>).map { m ->
                    NewGenre(
                        bg_url = m.bg_url,
                        title_en = m.title_en,
                        title_ft = m.title_ft,
                        desc_ft = m.desc_ft,
                        desc_en = m.desc_en,
                        recom_state = m.recom_state,
                        tags = m.tags,
                        genre_id = m.genre_id,
                        button_color = m.button_color,
                        header_color_ft = m.header_color_ft,
                        header_color_en = m.header_color_en,
                        updated_time = m.updated_time
                    )
                }
            }
    }

    /**
     * Requests the "book_end" list with the fixed arguments 5 and 1. Each element is decoded by
     * EndPageBookDecoder and then mapped by ModelMap, in that order.
     */
    fun getEndPageBooks(platform: Int, version: Int) =
        coreStore.network.api.getEndPageBooks("book_end", platform, version, 5, 1)
            .map { it.data }
            .applyCommonTransform()
            .map { list -> list.map(EndPageBookDecoder) }
            .map { list -> list.map { e -> modelMap.transform(e) } }

    /** The genre page's groups of a section: the stored list while it is a day old or less, else the server's. */
    fun getGenreList(sectionId: Int?): Flowable<app.feedback.data.GenreList> {
        val section = sectionId ?: coreStore.cache.getSection()
        // Each Genre is given the resolved section, so genres carry a section even when sectionId
        // was null.
        return Flowable.create(NewGenreOnSubscribe(this, section), BackpressureStrategy.BUFFER).map { model ->
            app.feedback.data.GenreList(model.groups.map { group ->
                app.feedback.data.GenreGroup(group.name, group.items.map { app.feedback.data.Genre(it.id, it.name, section, it.cover) })
            })
        }
    }

    /** The end page's recommended books after [bookId]; waits for the request, so call it off the main thread. */
    fun endPageRecommendList(bookId: Int): List<app.feedback.data.EndPageBook> = getEndPageBooks(bookId, 0).blockingGet()

    fun initBookLibrary(): Completable {
        // The section is read once, so the request and every inserted row use the same value.
        val section = coreStore.cache.getSection()
        // filter drops an empty response, and the Completable then completes without loading or
        // inserting anything. Otherwise concat loads the books one after another in list order and
        // toList gathers them; one failed load fails the whole Completable.
        return coreStore.network.api.getRecommend("init_bookshelf", section, null)
            .filter { it.data.isNotEmpty() }
            .map { it.data }
            .flatMapSingleElement { books ->
                Flowable.concat(books.map { e ->
                    Books.getBook(
                        coreStore,
                        e.id,
                        e.lastChapterId,
                        null, false
                    )
                }).toList()
            }
            // Store the loaded books on the shelf of the current section
            .doOnSuccess {
                // Every loaded book is inserted in one call, paired with the section read at the
                // start.
                coreStore.database.getBookShelfDao().insert(it.map { b ->
                    modelMap.transform(Pair(section, b))
                })
            }
            .ignoreElement()
    }

}

/** The network-to-domain mappers of the recommendation lists, one per model kind. */
private object ModelMap {
    fun transform(model: RecommendModel): BookList = ModelMappers.toBookList(model)

    fun transform(model: PreferenceBookListModel): PreferenceBookList = PreferenceBookListMapper(model)

    fun transform(model: EndPageBookModel): EndPageBook = EndPageBookMapper(model)

    /** A loaded book as the current user's shelf row in section [pair.first] (the first-run shelf). */
    fun transform(pair: Pair<Int, app.feedback.data.Book>): entity.BookShelfItem = pair.second.run {
        // The row belongs to the user held by RepositoryProvider.store and is stamped with the
        // current time in milliseconds; a cover is copied only when the book has one.
        entity.BookShelfItem(
            userId = group.deny.english.injection.RepositoryProvider.store.userId, sectionId = pair.first,
            bookStatus = status, bookUpdate = updateTime, bookChapters = chapterCount, lastChapterId = lastChapterId,
            lastChapterTitle = lastChapterTitle, bookId = id, bookName = name, subClassName = subclassName,
            cover = cover?.let { entity.BookCover(it.vert, it.horz) }, badgeText = badge, createTime = System.currentTimeMillis()
        )
    }
}
