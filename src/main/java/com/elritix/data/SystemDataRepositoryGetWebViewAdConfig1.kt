/*
 * Builds the app's WebViewAdConfig from the network model by copying the ad list, the show flag
 * and the loop and show durations field for field.
 */
package com.elritix.data

import com.elritix.data.network.model.WebViewAdConfigModel
import app.feedback.data.WebViewAdConfig

class SystemDataRepositoryGetWebViewAdConfig1 constructor() : (WebViewAdConfigModel) -> WebViewAdConfig {
  override fun invoke(it: WebViewAdConfigModel): WebViewAdConfig {
    return WebViewAdConfig(
            adList = it.adList,
            isShow = it.isShow,
            loopDuration = it.loopDuration,
            showDuration = it.showDuration
    )
  }

}
