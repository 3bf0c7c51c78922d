/*
 * Renders one purchasable item as an Epoxy model view, inflating its layout into a FrameLayout.
 * Once Epoxy sets product, bindProduct fills the title, voucher caption, local price, badge and
 * prize from the SkuWrapper. Unlike the dialog variant, it keeps no selection state, and a tap
 * passes the whole product to listener.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import app.binding.ProductItemBinding
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.payment.SkuWrapper

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class PaymentSkuItem(context: Context) : FrameLayout(context) {

    private val binding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_google_play_sku, this, false)
        addView(view)
        ProductItemBinding.bind(view)
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }

    var listener: ((SkuWrapper) -> Unit)? = null

    var limitFinishListener: (() -> Unit)? = null

    @ModelProp
    lateinit var product: SkuWrapper

    /**
     * Runs after props are set; reading product before it is assigned throws.
     */
    @AfterPropsSet
    fun bindProduct() {

        val prod = product.product
        val sku = product.sku

        // Fallback price: 1999 hundredths becomes 19.99 with the currency code. It is shown only
        // when sku?.price yields null.
        val locale = AppUtils.formatPriceWithCode(prod.price / 100F, prod.currency)

        binding.skuTitle.text = prod.title
        val vouchers = prod.vouchers
        binding.skuVouchers.visibility = if (vouchers.isBlank()) View.GONE else View.VISIBLE
        // Vouchers use the long caption here, while the prize below uses the short one.
        binding.skuVouchers.text =
            context.getString(R.string.purchase_sku_caption, vouchers)
        binding.productLocalPrice.text = sku?.price ?: locale

        // INVISIBLE keeps the badge's space when its text is blank.
        binding.productBadge.visibility =
            if (prod.badge.isBlank()) View.INVISIBLE else View.VISIBLE
        binding.productBadge.text = prod.badge
        val badgeBackground = binding.productBadge.background
        badgeBackground?.let {
            // Only a GradientDrawable with a non-blank badgeColor is recolored; Color.parseColor
            // throws on a string it cannot parse.
            if (it is GradientDrawable && prod.badgeColor.isBlank().not()) {
                it.setColor(Color.parseColor(prod.badgeColor))
            }
            binding.productBadge.background = it
        }

        val prize = prod.prize
        // A prize of 0 or less hides the whole prize group.
        binding.skuVouchersPrizeGroup.visibility =
            if (prize > 0) View.VISIBLE else View.GONE

        binding.skuVouchersPrize.text =
            context.getString(R.string.purchase_sku_caption_short, prize)

        binding.root.setOnClickListener {
            listener?.invoke(product)
        }
    }


}
