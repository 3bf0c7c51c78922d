package net.lorrefen.foxnovel.app.reader

import android.widget.TextView
import layercallback.LayerListener
import net.lorrefen.foxnovel.R
import per.goweii.anylayer.Layer as c_2

class PromptTextBinder(private val prompt: String) : LayerListener {
  /**
   * A missing view leaves the prompt unset. A view that is not a TextView throws.
   */
  override fun setPromptText(layer: c_2) {
    (layer.getView(R.id.tooltips_limit_time) as TextView?)?.text = prompt
  }
}
