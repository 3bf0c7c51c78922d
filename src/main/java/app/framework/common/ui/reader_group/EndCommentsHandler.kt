/*
 * Saves the received comments under the chapter id in the view model's cache and emits them,
 * paired with that id, to the batch subject, each as its own mutable copy.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.Comment as CommentItem
import io.reactivex.functions.Consumer
import kotlin.Pair

private class EndCommentsHandler(
    private val chapterId: Int,
    private val viewModel: BookReaderViewModel,
) : Consumer<List<CommentItem>> {

    override fun accept(it: List<CommentItem>) {
        viewModel.vipChapterCache[chapterId] = it.toMutableList()
        viewModel.chapterBatchSubject.onNext(Pair(chapterId, it.toMutableList()))
    }
}
