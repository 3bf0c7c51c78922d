package com.elritix.data

import com.elritix.common.transform.ExceptionTransform

class ReportCommentDataRepository(private val coreStore: CoreStore) {

    /**
     * The comment id travels through the complaintChapter endpoint together with its chapter.
     */
    fun reportComment(chapterId: Int, commentId: Int) =
        coreStore.network.api.complaintChapter(chapterId, commentId)
            .map { it.data }
            .compose(ExceptionTransform.SingleErrorResolver())

    /** The same report, answered as the report screens read it: the item's report count (data) and the server's message. */
    fun reportCommentResult(chapterId: Int, commentId: Int) =
        coreStore.network.api.complaintChapter(chapterId, commentId)
            .map { app.feedback.data.ReportResponse(it.data.toIntOrNull() ?: 0, it.desc) }
            .compose(ExceptionTransform.SingleErrorResolver())
}
