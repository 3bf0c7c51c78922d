package layercallback

import per.goweii.anylayer.Layer

/** The reader's tooltip listener: fills in the prompt text when the layer is shown. */
interface LayerListener : layer.LayerListener {
    fun setPromptText(layer: Layer)

    override fun onLayerShow(layer: Layer) = setPromptText(layer)
}
