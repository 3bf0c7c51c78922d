package repository

import dc.MessageResult
import io.reactivex.Single

/** Reports a problem in a chapter: the issue kind, the reader's text and the faulty passage. */
interface IssueReportRepository {
    fun reportChapterIssues(
        bookId: Int,
        chapterId: Int,
        selectIssue: Int,
        feedContent: String,
        chapterErrorContent: String
    ): Single<MessageResult>
}
