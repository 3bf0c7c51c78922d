package group.deny.app.reader

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.ListView

/** The reader's catalog list, padded below the status bar by the system's top inset. */
class InsetsHeaderLayout(
    context: Context,
    attributeSet: AttributeSet?
) : ListView(context, attributeSet) {

    // Top padding from the inflated layout; the system inset is added on top of it.
    private var topInset = 0

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        setPadding(paddingLeft, topInset + insets.systemWindowInsetTop, paddingRight, paddingBottom)
        return super.onApplyWindowInsets(insets)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        topInset = paddingTop
    }
}
