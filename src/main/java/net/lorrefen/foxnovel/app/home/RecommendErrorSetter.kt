/*
 * Stores an error message on the recommendation, then reports it to HomeController.onItemClicked
 * with action code 13, paired with the recommendation's index.
 */
package net.lorrefen.foxnovel.app.home

import app.feedback.data.StoreRecommend

internal class RecommendErrorSetter(
    private val recommend: StoreRecommend,
    private val homeController: HomeController,
    private val index: Int
) : (String) -> Unit {
    override fun invoke(msg: String) {
        recommend.errorMessage = msg
        homeController.onItemClicked(13, msg to index)
    }
}
