/*
 * Republishes each complaint result resource unchanged to the view model's result subject, so that
 * observers of that subject receive it.
 */
package app.framework.common.ui.reader_group

import dc.ComplaintResult
import io.reactivex.functions.Consumer
import app.state.ComponentResource as Resource

private class ComplaintResultHandler(private val viewModel: BookReaderViewModel) : Consumer<Resource<ComplaintResult>> {
    override fun accept(result: Resource<ComplaintResult>) = viewModel.resultSubject.onNext(result)
}
