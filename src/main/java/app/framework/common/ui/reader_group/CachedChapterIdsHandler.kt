/*
 * Forwards each set of cached chapter ids unchanged to the view model's chapter id subject.
 */
package app.framework.common.ui.reader_group

import io.reactivex.functions.Consumer

private class CachedChapterIdsHandler(
    private val viewModel: BookReaderViewModel,
) : Consumer<Set<String>> {

    override fun accept(it: Set<String>) {
        viewModel.chapterIdsSubject.onNext(it)
    }
}
