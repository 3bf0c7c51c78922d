/*
 * Handles a failed book subscription. If refreshChapter is set, it calls refreshChapter(0, false)
 * instead of reporting the error. Otherwise it emits a resource on subscribeBookSubject with an
 * Error state holding the resolved code and description, and null data.
 */
package app.framework.common.ui.reader_group

import com.elritix.common.transform.ExceptionTransform
import app.state.ComponentResource as Resource
import app.state.ResourceState

internal class SubscribeBookError(
    private val refreshChapter: Boolean,
    private val model: BookReaderViewModel,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (refreshChapter) {
            model.refreshChapter(0, false)
        } else {
            model.subscribeBookSubject.onNext(Resource(ResourceState.Error(ExceptionTransform.resolveError(throwable).code, ExceptionTransform.resolveError(throwable).desc), null))
        }
    }
}
