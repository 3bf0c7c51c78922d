/*
 * Flattens an EndPageBookModel into an EndPageBook. Scalar fields are copied, and the cover goes
 * through DbUtil.toCoverUrl when present. Chapters become EndPageChapter values, and the
 * comma-joined tagList becomes a list.
 */
package com.elritix.data

import com.elritix.data.network.model.EndPageBookModel
import app.feedback.data.EndPageBook
import app.feedback.data.EndPageChapter
import util.DbUtil

internal object EndPageBookMapper : (EndPageBookModel) -> EndPageBook {
    override fun invoke(it: EndPageBookModel): EndPageBook {
        // Chapter content is copied as it stands; EndPageBookDecoder rewrites it in place, so
        // running that first gives decoded text here. A tagList of "a,b" splits to ["a", "b"], and
        // an empty tagList gives one empty tag.
        return EndPageBook(
            bookId = it.bookId,
            authorId = it.authorId,
            author = it.author,
            categoryId = it.categoryId,
            status = it.status,
            name = it.name,
            intro = it.intro,
            wordCount = it.wordCount,
            chapterCount = it.chapterCount,
            categoryName = it.categoryName,
            updateTime = it.updateTime,
            lastChapterName = it.lastChapterName,
            nextBookName = it.nextBookName,
            rank = it.rank,
            popularity = it.popularity,
            cover = it.cover?.let { cover ->
                DbUtil.toCoverUrl(cover)
            },
            score = it.score,
            votes = it.votes,
            subscribers = it.subscribers,
            shareUrl = it.shareUrl,
            coverTag = it.coverTag,
            chapters = it.chapters.map { model ->
                EndPageChapter(
                    id = model.id,
                    title = model.title,
                    content = model.content
                )
            },
            rating = it.rating,
            ranking = it.ranking,
            tagList = it.tagList.split(",")
        )
    }
}
