/*
 * On a successful load of SKU wrappers, takes the largest upPercent among the products and stores
 * it as text in the view model's lastChapterKey. Failed, loading or empty results leave it
 * unchanged.
 */
package net.lorrefen.foxnovel.app.reader

import app.state.ComponentResource
import app.state.SuccessState
import net.lorrefen.foxnovel.app.payment.SkuWrapper

class UpPercentHandler(private val fragment: ReaderFragment):(ComponentResource<*>)->Unit{
    override fun invoke(resource: ComponentResource<*>) {
        if (resource.state == SuccessState) {
            val data = (resource.data as List<SkuWrapper>?)
            if (!data.isNullOrEmpty()) {
                // The highest percent among the products, never below 0
                val percent = (data.map {
                    it.product.upPercent
                }.maxOrNull() ?: 0).coerceAtLeast(0)
                // The key is written only when the text differs, so an equal value does not
                // reassign it.
                if (fragment.viewModel.lastChapterKey != percent.toString()) {
                    fragment.viewModel.lastChapterKey = percent.toString()
                }
            }
        }
    }

}
