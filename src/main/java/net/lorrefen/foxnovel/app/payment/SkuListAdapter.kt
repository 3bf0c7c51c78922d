/*
 * Renders a payment list mixing title rows and product rows, where each entity's type code picks
 * its layout. init registers the layout for each code, and convert fills only product rows from
 * the wrapped sku's product and any pending purchase, so title rows show their layout unchanged.
 */
package net.lorrefen.foxnovel.app.payment

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.payment.SkuWrapper as SkuItem

class SkuListAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()) {

    init {
        // Every code an entity returns from getItemType needs a layout registered here before rows
        // bind.
        addItemType(
            item_payment_title,
            R.layout.item_payment_title
        )
        addItemType(
            item_google_play_sku,
            R.layout.item_google_play_sku
        )
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            item_google_play_sku -> {
                if (item is ProductEntity) {
                    val product = item.sku.product
                    val pending = item.sku.pendingPurchase
                    val context = helper.itemView.context
                    // Both title views get the same text, and the caption decides which block
                    // shows. A non-blank caption shows the first block, the caption line and, for
                    // VIP products, the VIP image; a blank one shows only the second block. The
                    // pending purchase's price wins when present. Otherwise price counts
                    // hundredths, so 499 in USD shows US$4.99 and any other currency gets the CN¥
                    // prefix.
                    helper.setText(R.id.tv_sku_title, product.title)
                        .setText(R.id.tv_sku_title_two, product.title)
                        .setVisible(R.id.ctl_sku_title, !product.caption.isBlank())
                        .setVisible(R.id.ctl_sku_title_two, product.caption.isBlank())
                        .setVisible(R.id.tv_sku_vouchers, !product.caption.isBlank())
                        .setText(R.id.tv_sku_vouchers, context.getString(R.string.purchase_sku_caption, product.caption))
                        .setVisible(
                            R.id.vip_image, product.vip && !product.caption.isBlank()
                        )
                        .setTextColor(
                            R.id.tv_sku_vouchers,
                            Color.parseColor(if (product.vip) "#DD9A30" else "#5F5F5F")
                        )
                        .setText(
                            R.id.item_product_local_price,
                            pending?.price
                                ?: (if ("USD" == product.currency) "US$" else "CN¥") + product.price / 100.0f
                        )
                        .setVisible(R.id.item_product_badge, !product.badgeText.isBlank())
                        .setText(R.id.item_product_badge, product.badgeText)
                    // A non-blank badgeColor tints the badge's GradientDrawable in place; another
                    // drawable type or a blank color keeps the current background.
                    val backgroundButton: TextView = helper.getView(R.id.item_product_badge)
                    val background: Drawable? = backgroundButton.background
                    if (background != null) {
                        if (background is GradientDrawable && !product.badgeColor.isBlank()) {
                            background.setColor(Color.parseColor(product.badgeColor))
                        }
                        backgroundButton.background = background
                    }
                }
            }
        }
    }

    class TitleEntity : MultiItemEntity {
        override fun getItemType(): Int = item_payment_title
    }

    class ProductEntity(val sku: SkuItem): MultiItemEntity {
        override fun getItemType(): Int = item_google_play_sku
    }

    companion object {
        /**
         * The codes only need to differ so that each entity maps to its own layout.
         */
        private const val item_payment_title = 2021
        private const val item_google_play_sku = 2022
    }
}
