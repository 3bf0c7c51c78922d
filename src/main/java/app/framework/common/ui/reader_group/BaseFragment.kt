/*
 * An Rx action that, when run, saves each given position for one chapter of the viewmodel's
 * current book.
 */
package app.framework.common.ui.reader_group

import io.reactivex.functions.Action

class BaseFragment(
    val positions: Set<Number>,
    val viewModel: BookReaderViewModel,
    val chapterId: Int
) : Action {
    override fun run() {
        val bookId = viewModel.bookId
        positions.forEach {
            viewModel.chapterLocalStore.saveChapterPosition(it.toInt(), chapterId, bookId)
        }
    }
}
