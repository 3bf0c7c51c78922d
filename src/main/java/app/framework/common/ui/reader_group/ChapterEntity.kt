/*
 * An Rx action chosen by kind. Kind 0 restarts subscribe-id observing and pushes an empty resource
 * into catalogBehaviorSubject2. Any other kind favorites the current book and clears its chapter
 * cache.
 */
package app.framework.common.ui.reader_group

import io.reactivex.functions.Action
import app.state.ComponentResource
import app.state.EmptyResourceStatus

class ChapterEntity(
    val viewModel: BookReaderViewModel,
    val kind: Int
) : Action {
    override fun run() {
        when (kind) {
            0 -> {
                viewModel.observeSubscribeIds()
                viewModel.catalogBehaviorSubject2.onNext(ComponentResource(EmptyResourceStatus, null))
            }
            else -> {
                val bookId = viewModel.bookId
                viewModel.bookRepository.run {
                    addToFavorite(bookId)
                    clearChapterCache(bookId)
                }
            }
        }
    }
}
