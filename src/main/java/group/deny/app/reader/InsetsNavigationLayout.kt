package group.deny.app.reader

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

class InsetsNavigationLayout(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    // Bottom padding from the inflated layout; the system inset is added on top of it.
    private var bottomInset = 0
    /**
     * Padding is rebuilt from the base saved at inflate each time, so repeated inset dispatches
     * replace the system bottom inset instead of adding it again.
     */
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        val bottomInsets = insets.systemWindowInsetBottom
        setPadding(paddingLeft, paddingTop, paddingRight, bottomInset + bottomInsets)
        return super.onApplyWindowInsets(insets)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bottomInset = paddingBottom
    }
}
