/*
 * An Rx Action that, when run, requests comments from the view model's cache repository for each
 * start paragraph in the set, all with the same result and book id.
 */
package net.lorrefen.foxnovel.app.reader

import io.reactivex.functions.Action

class PositionsRunnable(
    val positions: LinkedHashSet<Int>,
    val viewModel: BookReaderViewModel,
    val result: Int
) : Action {

    override fun run() {
        // The set iterates in insertion order, and an empty set makes no request.
        positions.forEach { startParagraph ->
            viewModel.cacheRepository.fetchParagraphComments(
                startParagraph,
                result,
                viewModel.bookId
            )
        }
    }
}
