package app.main.ui.payment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import net.lorrefen.foxnovel.billing.PaymentDialogFragment

/** A tap on a product row buys that product through the selected channel. */
class ChannelObserver(private val fragment: PaymentDialogFragment) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.buy(position)
    }
}
