/*
 * Marks a text range that, when tapped, passes its position and token value to the link text's
 * listener, if set, then records the click.
 */
package group.deny.app.util

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import decoration.DecorationSpan

/**
 * 点击后把位置和链接内容交给监听者
 */
class LinkClickSpan(
  val linkText: ClickableLinkText,
  val token: Token,
  val position: Int,
  start: Int,
  end: Int
) :
  DecorationSpan(start, end) {

  override fun onClick(widget: View) {
    linkText.listener?.onLinkClick(position, token.value)
    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
  }
}
