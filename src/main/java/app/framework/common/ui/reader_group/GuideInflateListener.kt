/*
 * When the reader guide stub inflates, binds the inflated layout, makes its root visible and hands
 * taps on that root to a HideViewClickListener.
 */
package app.framework.common.ui.reader_group

import android.view.View
import android.view.ViewStub
import androidx.core.view.isVisible
import app.binding.ReaderGuidelinesBinding

class GuideInflateListener : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        ReaderGuidelinesBinding.bind(inflated).apply {
            guideReaderRoot.isVisible = true
            guideReaderRoot.setOnClickListener(HideViewClickListener())
        }
    }
}
