/*
 * Ignores its status argument and clears read history; the repository must be a
 * BookDataRepository, or the cast throws.
 */
package group.deny.app.data.job

import com.elritix.data.BookDataRepository
import app.feedback.data.ApiStatus
import kd.Repository

internal class ClearReadHistoryAction(private val repository: Repository) : (ApiStatus) -> Unit {
    override fun invoke(status: ApiStatus) {
        (repository as BookDataRepository).clearReadHistory()
    }
}
