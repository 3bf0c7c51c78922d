/*
 * Accepts every reserve chapter list result, so filtering with it lets all values through.
 */
package app.framework.common.ui.reader_group

import model.ListResult
import dc.ReserveChapter
import io.reactivex.functions.Predicate

private object ReserveChapterFilter : Predicate<ListResult<ReserveChapter>> {
    override fun test(it: ListResult<ReserveChapter>): Boolean = true
}
