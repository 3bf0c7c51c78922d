package gc

import dc.ComplaintResult
import io.reactivex.Single

/** Reports on a book's content: a comment reported as abusive. */
interface BookReportRepository {
    fun reportComment(bookId: Int, commentId: Int): Single<ComplaintResult>
}
