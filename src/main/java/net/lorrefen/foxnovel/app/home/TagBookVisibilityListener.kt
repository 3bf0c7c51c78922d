/*
 * Reports a tag book's visibility to HomeController. The tag is the keyword query parameter of the
 * URI held in recommend.errorMessage, and it is sent with the book id, the book posId and the
 * recommendation posId as strings.
 */
package net.lorrefen.foxnovel.app.home

import android.net.Uri

import app.feedback.data.StoreRecommend

import app.feedback.data.SearchBook

internal class TagBookVisibilityListener(
    private val recommend: StoreRecommend,
    private val homeController: HomeController,
    private val book: SearchBook
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        /** 获取当前tag */
        var tag = Uri.parse(recommend.errorMessage.trim().toString()).getQueryParameter("keyword")
        if (tag == null) {
            tag = ""
        }
        val bookId = book.id.toString()
        val posId = book.posId.toString()
        val recommendId = recommend.posId.toString()
        homeController.onTopTagBookItemVisibleChangeListener(bookId, visible, tag, posId, recommendId)
    }
}
