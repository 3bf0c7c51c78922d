package app.framework.common.ui.reader_group

import androidx.lifecycle.y0_2
import app.state.ComponentResource as Resource
import app.state.ResourceState

/**
 * With refreshChapter set, the error is swallowed and the chapter is reloaded.
 */
internal class SubscribeBookError(
    private val refreshChapter: Boolean,
    private val model: BookReaderViewModel,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (refreshChapter) {
            model.refreshChapter(0, false)
        } else {
            // Otherwise an Error resource with null data is emitted.
            model.subscribeBookSubject.onNext(Resource(ResourceState.Error(y0_2.N(throwable).code, y0_2.N(throwable).desc), null))
        }
    }
}
