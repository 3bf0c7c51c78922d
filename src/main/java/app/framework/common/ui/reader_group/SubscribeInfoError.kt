/*
 * Turns a subscription-info failure into a SubscribeErrorEvent with the resolved error code and
 * description, and publishes it on subscribeSubject.
 */
package app.framework.common.ui.reader_group

import com.elritix.common.transform.ExceptionTransform
import subscribe.SubscribeResult

internal class SubscribeInfoError(private val model: BookReaderViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = model.subscribeSubject.onNext(
        SubscribeResult.SubscribeErrorEvent(ExceptionTransform.resolveError(throwable).code, ExceptionTransform.resolveError(throwable).desc),
    )
}
