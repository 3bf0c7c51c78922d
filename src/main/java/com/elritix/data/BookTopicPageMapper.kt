/*
 * Builds a BookTopicList from one page of topic books. The optional topic header goes through
 * ModelMappers.toBookTopic, and each book becomes a TopicBook with its fields copied one to one.
 */
package com.elritix.data

import com.elritix.data.network.model.BookTopicListModel
import app.feedback.data.BookTopicList
import app.feedback.data.TopicBook
import org.spongycastle.i18n.ModelMappers
import util.DbUtil

private object BookTopicPageMapper : (BookTopicListModel) -> BookTopicList {
    override fun invoke(it: BookTopicListModel): BookTopicList {
        // A null topic stays null. Each TopicBook carries total, pageNum and pageSize as read from
        // its own model. A null cover stays null, and any other cover goes through
        // DbUtil.toCoverUrl.
        return BookTopicList(
            topic = it.topic?.let { topic -> ModelMappers.toBookTopic(topic) },
            books = it.books.map { model ->
                TopicBook(
                    id = model.id,
                    authorId = model.authorId,
                    bookId = model.bookId,
                    author = model.author,
                    wordCount = model.wordCount,
                    status = model.status,
                    chapterCount = model.chapterCount,
                    intro = model.intro,
                    category = model.category,
                    tag = model.tag,
                    score = model.score,
                    rank = model.rank,
                    votes = model.votes,
                    subscribers = model.subscribers,
                    cover = model.cover?.let { cover ->
                        DbUtil.toCoverUrl(cover)
                    },
                    total = model.total,
                    pageNum = model.pageNum,
                    pageSize = model.pageSize
                )
            }
        )
    }
}
