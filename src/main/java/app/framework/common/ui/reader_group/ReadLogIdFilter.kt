/*
 * A predicate that keeps read logs for every chapter except the one whose id it was built with.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.ReadLog

internal class ReadLogIdFilter(private val chapterId: Int) : (ReadLog) -> Boolean {
    override fun invoke(it: ReadLog): Boolean = it.chapterId != chapterId
}
