/*
 * Runs as an Rx Action that performs one deferred operation chosen by mode, casting target and
 * argument to the types that mode expects. A mismatch throws ClassCastException when run.
 */
package group.deny.app.data.job

import com.elritix.data.BookDataRepository
import app.feedback.data.BookshelfItem
import net.lorrefen.foxnovel.app.reader.batch.BatchSubscribeViewModel
import net.lorrefen.foxnovel.app.search.SearchHintViewModel
import net.lorrefen.foxnovel.app.search.SearchViewModel
import io.reactivex.functions.Action
import java.io.Serializable

class DeferredTask(val target: Any, val argument: Serializable, val mode: Int) : Action {
    override fun run() {
        when (mode) {
            // Only the first item's id is deleted, and an empty list makes first() throw.
            0 -> (target as BookDataRepository).deleteShelfOp((argument as ArrayList<BookshelfItem>).first().id.toInt())
            1 -> (target as BatchSubscribeViewModel).priceSubject.onNext(argument as IntArray)
            2 -> (target as SearchHintViewModel).repository.deleteSearchKeyword(argument as String)
            else -> (target as SearchViewModel).repository.saveSearchKeyword((argument as String).trim())
        }
    }
}
