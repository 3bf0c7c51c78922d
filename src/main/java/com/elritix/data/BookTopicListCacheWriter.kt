package com.elritix.data

import app.feedback.data.BookTopicList

private class BookTopicListCacheWriter(
    private val repository: RecommendDataRepository
) : (BookTopicList) -> BookTopicList {
    /**
     * Writes one topic row per book, keyed by the user id, then returns the same list so it
     * can be chained.
     */
    override fun invoke(bookTopicList: BookTopicList): BookTopicList {
        bookTopicList.books.forEach { book ->
            val coreStore = repository.coreStore
            coreStore.database.insertBookTopic(coreStore.userId, book.bookId)
        }
        return bookTopicList
    }
}
