package app.main.ui.payment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.lorrefen.foxnovel.billing.PaymentDialogFragment

/**
 * Spaces the product cells of the payment dialog's grid. The header (the first row) and, when the
 * dialog has one, the tips footer (the last row) keep their own layout.
 */
class SpacingDecoration(
    private val fragment: PaymentDialogFragment,
    private val hasFooter: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position <= 0 || (hasFooter && position == count - 1)) return
        val space = (fragment.resources.displayMetrics.density * 6).toInt()
        outRect.set(space, space, space, space)
    }
}
