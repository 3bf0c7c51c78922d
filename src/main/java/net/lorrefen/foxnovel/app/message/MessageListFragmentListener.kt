/*
 * Every callback casts host to the fragment it serves. Refresh, load-more and item clicks need a
 * MessageListFragment, and menu clicks need a MessageFragment; any other host throws
 * ClassCastException. The list reports selection changes through parentViewModel.emitSelection,
 * and the pager's menu and the list's refresh both read selectionSubject to know whether selection
 * mode is on.
 */
package net.lorrefen.foxnovel.app.message

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.MessageListBinding
import app.binding.MessagePageBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import app.feedback.data.MessageItem
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R

/**
 * Refresh, load-more and item listener for [MessageListFragment], menu listener for [MessageFragment]
 */
class MessageListFragmentListener(
    private val host: BaseBindingFragment<*>
) : BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.OnItemChildClickListener, Toolbar.OnMenuItemClickListener {
    override fun onRefresh() {
        (host as MessageListFragment).apply {
            // While selection mode is on, the refresh spinner is switched off and no request is
            // made. A missing value counts as not selecting.
            if (parentViewModel.selectionSubject.value?.first ?: false) {
                (binding as MessageListBinding).refreshLayout.isRefreshing = false
            } else {
                viewModel.run {
                    disposables.clear()
                    requestMessageList()
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (host as MessageListFragment).apply {
            when (view.id) {
                R.id.shadow_mask -> {
                    (this.adapter.getItem(position) as MessageItem?)?.let {
                        // Tapping toggles the item. For example, with selectedIds [4], tapping
                        // item 4 leaves [] and emits a size of 0 while action mode stays true.
                        if (!this.adapter.selectedIds.contains(it.id)) {
                            this.adapter.selectedIds.add(it.id)
                        } else {
                            this.adapter.selectedIds.remove(it.id)
                        }
                        // Every row, not only the tapped one, is notified with payload 2.
                        this.adapter.notifyItemRangeChanged(
                            0,
                            this.adapter.itemCount,
                            2
                        )
                        parentViewModel.emitSelection(this.adapter.selectedIds.size, true)
                    }
                }
            }
        }
    }

    override fun onLoadMoreRequested() {
        (host as MessageListFragment).apply {
            // The offset is the number of items already loaded. With 20 rows loaded, the next page
            // starts at 20.
            viewModel.requestMoreMessage(adapter.data.size)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        (host as MessageFragment).apply {
            if (item.itemId == R.id.notification_action) {
                val toolbar = (binding as MessagePageBinding).toolbar
                // Nothing happens while the toolbar shows the disabled delete icon.
                if (toolbar.menu.getItem(0).icon != deleteDisabledIcon) {
                    // In selection mode the click emits 2, and otherwise it emits 1. Both go to
                    // MessageFragment's subscribers.
                    if (viewModel.selectionSubject.value?.first ?: false) {
                        viewModel.menuActionSubject.onNext(2)
                    } else {
                        viewModel.menuActionSubject.onNext(1)
                    }
                }
            }
        }
        // The click is reported as handled for every menu item, including ones other than
        // notification_action.
        return true
    }
}
