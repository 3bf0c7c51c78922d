package yi

import per.goweii.anylayer.Layer

/** Told once when a layer's views are first built, to bind their listeners. */
interface LayerListener : Layer.OnInitializeListener
