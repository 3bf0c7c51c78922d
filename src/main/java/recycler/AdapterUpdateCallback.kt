/*
 * Forwards each insert, remove, move and change that a list diff reports to the matching notify
 * call on target, so the adapter updates only the affected rows.
 */
package recycler

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/** Hands the updates of a diff to [target], the list's adapter. */
class AdapterUpdateCallback : ListUpdateCallback {
    /**
     * Set this before any updates are dispatched; while it is null, every callback is dropped.
     */
    var target: RecyclerView.Adapter<*>? = null

    override fun onInserted(position: Int, count: Int) {
        target?.notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        target?.notifyItemRangeRemoved(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        target?.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        target?.notifyItemRangeChanged(position, count, payload)
    }
}
