/*
 * Chooses which extra page view goes into a reader page. The page style's ordinal selects one
 * ReaderAdvertisingManagement builder, which gets the fragment's context, the chapter and the
 * parent view, plus callback objects built around the fragment and, for most styles, the reader
 * layout. Ordinal 1, or any ordinal above 6, adds nothing.
 */
package app.framework.common.ui.reader_group

import app.framework.common.ui.reader_group.extra.ReaderAdvertisingManagement as ReaderExtraViews
import com.welvano.app.extra.ExtraView
import com.welvano.app.model.PageItem.PageStyle
import extraview.ExtraViewFactory

class ExtraViewGenerator(val fragment: WelvaNoFragment) : ExtraViewFactory() {
    override fun generateExtraView(type: PageStyle, chapter: Any?, parentView: ExtraView) {
        // Dispatch is by enum position, so reordering PageStyle's constants changes which view
        // each style gets.
        when (type.ordinal) {
            0 -> {
                // requireContext throws if the fragment is no longer attached.
                ReaderExtraViews.addHomePageView(fragment.requireContext(), chapter, parentView, fragment.getReaderLayout(), ExtraViewCallback1(fragment), ExtraViewCallback2(fragment), ExtraViewCallback3(fragment), ExtraViewCallback4(fragment))
            }
            2 -> {
                ReaderExtraViews.addLoadingView(fragment.requireContext(), parentView)
            }
            3 -> {
                ReaderExtraViews.addUnlockView(fragment.requireContext(), chapter, parentView, fragment.getReaderLayout(), ExtraViewCallback5(fragment))
            }
            6 -> {
                ReaderExtraViews.addErrorView(fragment.requireContext(), chapter, parentView, ExtraViewCallback6(fragment))
            }
            4 -> {
                ReaderExtraViews.addPaymentView(fragment.requireContext(), chapter, parentView, ExtraViewCallback7(fragment), ExtraViewCallback8(fragment), fragment.getReaderLayout())
            }
            5 -> {
                ReaderExtraViews.addLoginView(fragment.requireContext(), parentView, ExtraViewCallback9(fragment), ExtraViewCallback10(fragment), fragment.getReaderLayout())
            }
            else -> {}
        }
    }
}
