/*
 * Renders one purchasable item in a dialog list as an Epoxy model view, wrapping an inflated
 * layout in a FrameLayout. After Epoxy sets product, selectedPosition and itemPosition,
 * bindProduct fills the title, voucher caption, price, badge and prize from the SkuWrapper. It
 * marks the view selected when both positions match. A tap reports itemPosition through listener,
 * which is a plain property rather than a model prop.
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
import app.binding.ProductSkuItemBinding
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.payment.SkuWrapper

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class PaymentSkuDialogItem(context: Context) : FrameLayout(context) {

    private val binding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_google_play_sku_dialog, this, false)
        addView(view)
        ProductSkuItemBinding.bind(view)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Receives itemPosition on tap; while it is null, taps do nothing.
     */
    var listener: ((Int) -> Unit)? = null

    var limitFinishListener: (() -> Unit)? = null

    /**
     * Compared with itemPosition. Both default to 0, so item 0 shows as selected until either is
     * set otherwise.
     */
    @JvmField
    @ModelProp
    var selectedPosition: Int = DEFAULT_VALUE

    @JvmField
    @ModelProp
    var itemPosition: Int = DEFAULT_VALUE

    @ModelProp
    lateinit var product: SkuWrapper

    /**
     * Runs after Epoxy has set the props, so product must be assigned by then or the lateinit read
     * throws.
     */
    @AfterPropsSet
    fun bindProduct() {

        val prod = product.product
        val sku = product.sku

        // price is in hundredths, so 499 becomes 4.99, formatted with the currency code. It is
        // shown only when sku?.price yields null.
        val locale = AppUtils.formatPriceWithCode(prod.price / 100F, prod.currency)

        binding.skuTitle.text = prod.title
        val vouchers = prod.vouchers

        binding.skuVouchers.visibility = if (vouchers.isBlank()) View.GONE else View.VISIBLE
        binding.skuVouchers.text =
            context.getString(R.string.purchase_sku_caption_short, vouchers)
        binding.localPrice.text = sku?.price ?: locale

        // INVISIBLE rather than GONE keeps the badge's space when it is blank.
        binding.badge.visibility = if (prod.badge.isBlank()) View.INVISIBLE else View.VISIBLE
        binding.badge.text = prod.badge
        val badgeBackground = binding.badge.background
        badgeBackground?.let {
            // A blank badgeColor leaves the drawable's color unchanged, and Color.parseColor
            // throws IllegalArgumentException on a non-blank string it cannot parse.
            if (it is GradientDrawable && prod.badgeColor.isBlank().not()) {
                it.setColor(Color.parseColor(prod.badgeColor))
            }
            binding.badge.background = it
        }

        val prize = prod.prize
        // Shown only for a positive prize; zero or a negative value hides the group.
        binding.skuVouchersPrizeGroup.visibility =
            if (prize > 0) View.VISIBLE else View.GONE

        binding.skuVouchersPrize.text =
            context.getString(R.string.purchase_sku_caption_short, prize)

        binding.skuContainer.isSelected = selectedPosition == itemPosition
        binding.localPrice.isSelected = (selectedPosition == itemPosition)


        binding.root.setOnClickListener {
            listener?.invoke(itemPosition)
        }
    }
}
