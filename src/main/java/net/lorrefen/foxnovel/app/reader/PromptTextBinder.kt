/*
 * Sets the given prompt on the tooltip text view of a layer.
 */
package net.lorrefen.foxnovel.app.reader

import android.widget.TextView
import layercallback.LayerListener
import net.lorrefen.foxnovel.R
import per.goweii.anylayer.Layer

class PromptTextBinder(private val prompt: String) : LayerListener {
  /**
   * If the layer has no such view, the cast yields null and nothing is set.
   */
  override fun setPromptText(layer: Layer) {
    (layer.getView(R.id.tooltips_limit_time) as TextView?)?.text = prompt
  }
}
