/*
 * Applies a VipInfo update. The share URL is stored every time, while a chapter refresh runs only
 * when the auto-buy setting actually changes.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.VipInfo

class VipInfoHandler(
    private val fragment: ReaderFragment
) : (VipInfo) -> Unit {
    override fun invoke(vipInfo: VipInfo) {
          var needChange = false
          fragment.shareUrl = vipInfo.shareUrl
          // Comparing first means repeated emissions with the same autoBuy value never trigger
          // another refreshChapter.
          if (vipInfo.autoBuy != fragment.viewModel.isAutoBuy) {
              fragment.viewModel.isAutoBuy = vipInfo.autoBuy
              needChange = true
          }
        if (needChange) {
            fragment.viewModel.refreshChapter()
        }
    }
}
