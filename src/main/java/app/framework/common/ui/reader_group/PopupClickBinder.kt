package app.framework.common.ui.reader_group

import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import per.goweii.anylayer.Layer
import app.framework.common.ui.reader_group.WelvaNoClickListener as PopupReportListener
import yi.LayerListener

/**
 * Binds the report and comment buttons when the popup layer initializes. Mode 0 needs a
 * WelvaNoFragment. The second reader's branch (any other mode) is left out with it.
 */
class PopupClickBinder(
    private val fragment: BaseBindingFragment<*>,
    private val itemId: Int,
    private val mode: Int
) : LayerListener {
    override fun onInitialize(layer: Layer) {
        when (mode) {

            0 -> {
                fragment as WelvaNoFragment
                // If the layer has no such view, that button is left without a listener instead of
                // failing.
                layer.getView(R.id.pop_report)?.setOnClickListener(
                    PopupReportListener(
                        fragment,
                        layer,
                        0
                    )
                )

                layer.getView(R.id.pop_comment)?.setOnClickListener(
                    CommentClickListener(
                        fragment,
                        itemId,
                        layer
                    )
                )
            }

            else -> {
            }
        }
    }
}
