package app.framework.common.ui.reader_group

import models.SubscribeInfo
import subscribe.SubscribeResult

/**
 * Wraps the info in SubscribeInfoEvent before emitting it.
 */
internal class SubscribeInfoSuccess(private val model: BookReaderViewModel) : (SubscribeInfo) -> Unit {
    override fun invoke(it: SubscribeInfo) {
        model.subscribeSubject.onNext(SubscribeResult.SubscribeInfoEvent(it))
    }
}
