/*
 * A click listener that hides the clicked view and removes it from layout.
 */
package app.framework.common.ui.reader_group

import android.view.View

class HideViewClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.visibility = View.GONE
    }
}
