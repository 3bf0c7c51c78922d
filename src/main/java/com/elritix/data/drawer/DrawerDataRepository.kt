/*
 * Fetches the free-order drawer data for a section and turns the remote response into model
 * objects. getFreeOrder picks the section id and calls the DrawerApi that the private api
 * extension at the bottom takes from the store's remote holder. It then maps the response's
 * chapters, event info and recommendation block into FreeOrder, converting cover images with
 * DbUtil.toImage.
 */
package com.elritix.data.drawer

import reader.ContinueReadCallback
import dao.ObjectHolder
import drawer.DrawerApi
import model.FreeOrder
import model.FreeOrderChapter
import model.FreeOrderEventInfo
import model.RecommendBook
import model.RecommendBooks
import io.reactivex.Single
import store.BaseStore
import util.DbUtil

class DrawerDataRepository(
    val store: ContinueReadCallback

) {

    fun getFreeOrder(chapterId: Int?, sectionId: Int?): Single<FreeOrder> {
        // A null sectionId falls back to the value BaseStore keeps under "section", with -1 passed
        // along with that key.
        val id = sectionId ?: BaseStore.getInstance().getInt(-1, "section")
        // chapterId goes to the API unchanged, so it may be null.
        return store.remote.api.getFreeOrder(id, chapterId)
            .doOnSuccess { }
            .map {
                // Each response chapter becomes one FreeOrderChapter, in the same order; an empty
                // chapters list gives an empty list.
                val list = it.chapters.map {
                    FreeOrderChapter(
                        it.bookId,
                        it.chapterId,
                        DbUtil.toImage(it.bookCover),
                        it.bookName,
                        it.chapterTitle,
                        it.status,
                        it.endTime,
                        it.countDown
                    )
                }

                // The event info and recommendation are copied field by field, and each
                // recommended book's cover goes through DbUtil.toImage.
                FreeOrder(
                    list,
                    FreeOrderEventInfo(
                        it.event.eventId,
                        it.event.eventName,
                        it.event.bannerImg,
                        it.event.deepLink
                    ), RecommendBooks(
                        it.recommend.title,
                        it.recommend.id,
                        it.recommend.type,
                        it.recommend.subtitle,
                        it.recommend.pos,
                        it.recommend.action,
                        it.recommend.books.map {
                            RecommendBook(
                                it.bookId,
                                it.bookName,
                                DbUtil.toImage(it.cover),
                                it.intro
                            )
                        }))

            }
    }

}

/** The DrawerApi the remote holder carries. */
private val ObjectHolder.api: DrawerApi get() = target as DrawerApi
