/*
 * Puts a loaded book list into the home item at the given index, selects the matching rank
 * section, and passes a fresh list to the view model.
 */
package net.lorrefen.foxnovel.app.exclusive

import domain.BookInfo

class RequestRankingListSubscribe3(
    private val model: ExclusiveViewModel,
    private val index: Int,
    private val rankId: Int,
) : Function1<List<BookInfo>, Unit> {

    override fun invoke(bookList: List<BookInfo>) {
        model.updateItems(
            ArrayList(model.homeItems.mapIndexed { position, feedRecommend ->
                if (position == index) {
                    feedRecommend.copy(
                        books = bookList,
                        sections = feedRecommend.sections.map { section ->
                            section.selected = rankId == section.id
                            section
                        }
                    )
                } else {
                    feedRecommend
                }
            })
        )
    }
}
