package net.lorrefen.foxnovel.app.search

import app.feedback.data.BookList
import app.feedback.data.SearchBook
import app.state.ComponentResource

/** The search page's recommended books: the block's id and title, and its books as search rows. */
class SearchRecommend(val id: Int, val title: String, val books: List<SearchBook>) {
    companion object {
        /** The loaded recommend block, or null when the resource holds none. */
        fun of(resource: ComponentResource<*>): SearchRecommend? {
            val list = resource.data as? BookList ?: return null
            return SearchRecommend(list.posId, list.name, list.books.map {
                SearchBook(
                    id = it.id, name = it.name, authorName = it.authorName, cover = it.cover, intro = it.intro,
                    className = it.className, status = it.status, wordCount = it.wordCount, score = it.score,
                    tags = it.tags, totalPv = it.totalPv
                )
            })
        }
    }
}
