package net.lorrefen.foxnovel.app.reader.batch

import androidx.fragment.app.FragmentManager
import app.location.PopupBuilder
import group.deny.highlight.PopupHighlight

/**
 * Shows the popup its factory builds over the window of the view that popup highlights.
 */
class PopupBuilderBottom {
    private var factory: (() -> PopupBuilder)? = null

    fun setPopupBuilderFactory(factory: () -> PopupBuilder) {
        this.factory = factory
    }

    fun show(manager: FragmentManager, tag: String?) {
        val builder = factory?.invoke() ?: return
        val anchor = builder.highLightView ?: return
        PopupHighlight(anchor).setHighlightParameter { builder }.setInterceptBackPressed(true).show()
    }
}
