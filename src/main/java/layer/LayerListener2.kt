package layer

import per.goweii.anylayer.Layer

/** Told when a layer is shown and when it is dismissed. */
interface LayerListener2 : Layer.OnDismissListener {
    fun onShow(layer: Layer) {}

    fun onDismiss(layer: Layer) {}

    override fun onDismissed(layer: Layer) = onDismiss(layer)
}
