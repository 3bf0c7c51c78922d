package extraview

import com.welvano.app.extra.ExtraView
import com.welvano.app.model.PageItem.PageStyle

/** Fills the view that a page of [PageStyle] other than text shows (loading, unlock, payment, ...). */
abstract class ExtraViewFactory {
    abstract fun generateExtraView(type: PageStyle, chapter: Any?, parentView: ExtraView)
}
