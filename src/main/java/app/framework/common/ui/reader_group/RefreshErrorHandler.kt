/*
 * Resolves any refresh error into a code and description and pushes an error state to the load
 * state subject; the error is resolved once per field.
 */
package app.framework.common.ui.reader_group

import com.elritix.common.transform.ExceptionTransform
import io.reactivex.functions.Consumer
import app.state.ResourceState

internal class RefreshErrorHandler(private val viewModel: BookReaderViewModel) : Consumer<Throwable> {

    override fun accept(e: Throwable) = viewModel.loadStateSubject
        .onNext(ResourceState.Error(ExceptionTransform.resolveError(e).code, ExceptionTransform.resolveError(e).desc))
}
