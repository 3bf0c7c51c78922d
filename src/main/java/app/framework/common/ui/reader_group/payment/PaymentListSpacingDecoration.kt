package app.framework.common.ui.reader_group.payment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.dp

class PaymentListSpacingDecoration(private val items: List<Any?>) : RecyclerView.ItemDecoration() {

    /**
     * The form the payment screens build it in, with the screen it spaces (0 the reader's payment
     * dialog, 1 the payment page, 2 the payment dialog); all three space their channel row alike.
     */
    constructor(items: List<Any?>, screen: Int) : this(items)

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
