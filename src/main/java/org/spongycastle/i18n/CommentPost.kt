package org.spongycastle.i18n

import com.elritix.data.comment.CommentDataRepository

/** Posts a reader's comment on a book, or on one of its chapters or a chapter's paragraph when those are set (> 0). */
fun ModelMappers.postComment(repo: CommentDataRepository, bookId: Int, chapterId: Int, type: Int, content: String, paragraph: Int) =
    repo.sendComments(bookId, chapterId.takeIf { it > 0 && type != 1 }, bookId, content, paragraph.takeIf { it > 0 }, null, null, null)
