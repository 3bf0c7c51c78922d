/*
 * Sets the layer's limited-time tooltip text to the prompt each time the layer is shown.
 */
package app.framework.common.ui.reader_group

import android.widget.TextView
import layer.LayerListener
import net.lorrefen.foxnovel.R
import per.goweii.anylayer.Layer

class PromptTextBinder(
    val prompt: String
) : LayerListener {
    /**
     * If the layer has no such view, nothing is set.
     */
    override fun onLayerShow(layer: Layer) {
        (layer.getView(R.id.tooltips_limit_time) as TextView?)?.text = prompt
    }
}
