/*
 * Publishes each product info it is called with to the product view model's subject.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.ProductInfo

class QueryProductOnNext(private val viewModel: ProductViewModel) : (ProductInfo) -> Unit {
    override fun invoke(productInfo: ProductInfo) {
        viewModel.subject.onNext(productInfo)
    }
}
