/*
 * After a layer finishes dismissing, resets the current page's selected paragraph to -1 and
 * redraws it; a missing page view skips only the reset.
 */
package app.framework.common.ui.reader_group

import layer.LayerListener2
import per.goweii.anylayer.Layer

class LayerDismissListener(
    private val fragment: WelvaNoFragment,
) : LayerListener2 {
    override fun onDismissing(layer: Layer) {
    }

    override fun onDismissed(layer: Layer) {
        val readerView = fragment.binding.readerPageView
        readerView.currentPageView?.selectedParagraph = -1
        readerView.redrawCurrentPage()
    }
}
