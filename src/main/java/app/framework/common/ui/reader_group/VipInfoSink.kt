/*
 * Passes each VIP info it receives, unchanged, to the view model's vipInfoSubject.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.VipInfo

internal class VipInfoSink(
    private val model: BookReaderViewModel,
) : (VipInfo) -> Unit {
    override fun invoke(x: VipInfo) {
        model.vipInfoSubject.onNext(x)
    }
}
