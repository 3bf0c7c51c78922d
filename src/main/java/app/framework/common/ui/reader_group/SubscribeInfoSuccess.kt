/*
 * Wraps each batch info it receives in a SubscribeInfoEvent and publishes it on the view model's
 * subscribeSubject.
 */
package app.framework.common.ui.reader_group

import domain.model.data.entity.BatchInfo as SubscribeInfo
import subscribe.SubscribeResult

internal class SubscribeInfoSuccess(private val model: BookReaderViewModel) : (SubscribeInfo) -> Unit {
    override fun invoke(it: SubscribeInfo) {
        model.subscribeSubject.onNext(SubscribeResult.SubscribeInfoEvent(it))
    }
}
