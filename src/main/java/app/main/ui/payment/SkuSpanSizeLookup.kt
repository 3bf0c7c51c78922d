package app.main.ui.payment

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter

/** The product grid's spans: the title row (the first data row) spans the grid, each product one column. */
class SkuSpanSizeLookup : BaseQuickAdapter.SpanSizeLookup {
    override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int =
        if (position == 0) gridLayoutManager.spanCount else 1

    companion object {
        val INSTANCE = SkuSpanSizeLookup()
    }
}
