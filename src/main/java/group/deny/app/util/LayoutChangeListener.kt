/*
 * Reacts to layout passes of a view tree by type: types 0 and 1 run target as a no-argument
 * function, and any other type treats target as an ActionBaseDialog whose window height is capped.
 */
package group.deny.app.util

import android.view.ViewTreeObserver
import kotlin.jvm.functions.Function0
import net.lorrefen.foxnovel.actiondialog.dialog.ActionBaseDialog

/**
 * 监听view布局大小变化
 * 根据不同type做不同处理
 */
class LayoutChangeListener : ViewTreeObserver.OnGlobalLayoutListener {
  val type: Int
  val target: Any?

  constructor(target: Any?, index: Int) {
    this.target = target
    type = index
  }


  override fun onGlobalLayout() {
    when (type) {
      0 -> {
        val block = target as Function0<*>
        block.invoke()
      }
      1 -> {
        val block = target as Function0<*>
        block.invoke()
      }
      else -> {
        val dialog = target as ActionBaseDialog
        val activity = dialog.context
        val rs = activity.resources
        // A 2000-pixel screen gives a cap of 1600; dialog.index records the cap last applied, so
        // the window is resized once, not on every pass.
        val percent = (rs.displayMetrics.heightPixels * 0.8).toInt()
        if (dialog.contentView.height > percent && dialog.index != percent) {
          dialog.index = percent
          dialog.window?.let {
            val lp = it.attributes
            if (percent > 0) {
              lp.height = percent
            }
            it.attributes = lp
          }
        }
        return
      }
    }
  }
}
