package app.framework.common.ui.reader_group.payment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.dp

class PaymentListSpacingDecoration(private val items: List<Any?>) : RecyclerView.ItemDecoration() {

    /** The payment lists also say which list this is (0 the reader's dialog, 1 the page, 2 the dialog); all are spaced alike. */
    constructor(items: List<Any?>, kind: Int) : this(items)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        when (parent.getChildAdapterPosition(view)) {
            0 -> {
                outRect.left = 20.dp.toInt()
            }
            // Compared against items.size, so items must match the adapter's list. With one item,
            // position 0 matches first and gets no right edge.
            items.size - 1 -> {
                outRect.left = 14.dp.toInt()
                outRect.right = 20.dp.toInt()
            }
            else -> {
                outRect.left = 14.dp.toInt()
            }
        }
    }
}
