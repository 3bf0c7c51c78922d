/*
 * Copies the VIP info title to the fragment. When the VIP flag differs from isPreviewMode, it
 * stores the flag and calls refreshChapter(0, false). An unchanged flag skips the refresh.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.VipInfo

internal class VipInfoHandler(
    private val fragment: WelvaNoFragment
) : (VipInfo) -> Unit {

    override fun invoke(vipInfo: VipInfo) {
        fragment.bookTitle = vipInfo.title
        with(fragment.getReaderViewModel()) {
            if (vipInfo.isVip != isPreviewMode) {
                isPreviewMode = vipInfo.isVip
                refreshChapter(0, false)
            }
        }
    }
}
