/*
 * Supplies a new, empty product list on each call.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.ProductInfo

object NewProductList : Function0<List<ProductInfo>> {
    override fun invoke(): List<ProductInfo> {
        return arrayListOf()
    }
}
