package app.main.ui.payment

import app.state.ComponentResource
import com.chad.library.adapter.base.entity.MultiItemEntity
import io.reactivex.functions.Consumer
import net.lorrefen.foxnovel.billing.PaymentDialogFragment

/** Shows the selected channel's product rows, or their loading or failure, in the payment dialog. */
class SkuListObserver(private val fragment: PaymentDialogFragment) : Consumer<ComponentResource<List<MultiItemEntity>>> {
    override fun accept(result: ComponentResource<List<MultiItemEntity>>) {
        fragment.showProducts(result)
    }
}
