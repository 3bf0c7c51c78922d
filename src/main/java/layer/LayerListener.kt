package layer

import per.goweii.anylayer.Layer

/** Told when a layer is shown, to fill in its views. */
interface LayerListener : Layer.OnShowListener {
    fun onLayerShow(layer: Layer)

    override fun onShown(layer: Layer) = onLayerShow(layer)
}
