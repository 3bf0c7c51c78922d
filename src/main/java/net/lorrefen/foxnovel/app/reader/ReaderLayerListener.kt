package net.lorrefen.foxnovel.app.reader

import layer.LayerListener2
import per.goweii.anylayer.Layer

class ReaderLayerListener(val fragment: ReaderFragment) : LayerListener2 {
    override fun onShow(layer: Layer) {
    }

    /**
     * Dismissal resets the current chapter's long-press index to -1 and redraws the page; showing
     * does nothing.
     */
    override fun onDismiss(layer: Layer) {
        fragment.binding.pageView.currentChapter?.longPressIndex = -1
        fragment.binding.pageView.redrawCurrent()
    }
}
