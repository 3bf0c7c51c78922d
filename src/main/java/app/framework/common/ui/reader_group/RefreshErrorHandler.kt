package app.framework.common.ui.reader_group

import androidx.lifecycle.y0_2
import io.reactivex.functions.Consumer
import app.state.ResourceState

private class RefreshErrorHandler(private val viewModel: BookReaderViewModel) : Consumer<Throwable> {

    /**
     * Every error becomes an Error load state, so the stream sees no throwable.
     */
    override fun accept(e: Throwable) = viewModel.loadStateSubject
        .onNext(ResourceState.Error(y0_2.N(e).code, y0_2.N(e).desc))
}
