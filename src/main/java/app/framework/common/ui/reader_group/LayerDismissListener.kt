package app.framework.common.ui.reader_group

import layer.LayerListener2
import per.goweii.anylayer.Layer as c_2

class LayerDismissListener(
    private val fragment: WelvaNoFragment,
) : LayerListener2 {
    override fun onDismissing(layer: c_2) {
    }

    override fun onDismissed(layer: c_2) {
        val readerView = fragment.binding.readerPageView
        // -1 clears the paragraph selection, and the redraw removes the highlight at once.
        readerView.currentPageView?.selectedParagraph = -1
        readerView.redrawCurrentPage()
    }
}
