/*
 * Binds one coin package row from sku: its title, its price text, a selected mark and a click
 * handler that reports through code 3. The sku must be set before bind runs, since it is lateinit.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import android.view.View
import android.widget.TextView
import app.framework.common.ui.reader_group.dialog.DialogClickListener
import com.airbnb.epoxy.EpoxyModel
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.payment.SkuWrapper

/** A coin package of the reader's payment page; the one at [selectedPosition] is marked. */
abstract class ReaderPaymentSkuDialogItem : EpoxyModel<View>() {
    lateinit var sku: SkuWrapper
    var themeName = ""
    var position = 0
    var selectedPosition = 0
    var skuClickListener: ((SkuWrapper) -> Unit)? = null

    override fun getDefaultLayout() = R.layout.reader_payment_sku_item

    override fun bind(view: View) {
        val product = sku.product
        // A blank or whitespace-only title falls back to the package's coin count, so a blank
        // title with 500 coins shows "500".
        view.findViewById<TextView>(R.id.sku_title).text = product.title.ifBlank { "${product.coins}" }
        view.findViewById<TextView>(R.id.sku_price).text = sku.priceValue
        // The row is marked only when its own position equals selectedPosition.
        view.isSelected = position == selectedPosition
        view.setOnClickListener(DialogClickListener(this, 3))
    }
}
