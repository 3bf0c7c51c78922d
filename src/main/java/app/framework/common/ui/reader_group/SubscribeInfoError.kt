package app.framework.common.ui.reader_group

import androidx.lifecycle.y0_2
import subscribe.SubscribeResult

/**
 * Emits the code and description taken from the throwable as one error event.
 */
internal class SubscribeInfoError(private val model: BookReaderViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = model.subscribeSubject.onNext(
        SubscribeResult.SubscribeErrorEvent(y0_2.N(throwable).code, y0_2.N(throwable).desc),
    )
}
