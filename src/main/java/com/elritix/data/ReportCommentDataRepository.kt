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
}
