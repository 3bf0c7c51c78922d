/*
 * Opens the gift wall activity for the current book, passing bookId as the book_id extra.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.content.Intent
import net.lorrefen.foxnovel.app.gift.giftwall.GiftWallActivity

internal class FanRankAction(
    private val fragment: BookDetailFragment
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        val context = fragment.requireContext()
        val intent = Intent(context, GiftWallActivity::class.java)
        // bookId is used directly, so this runs even before bookInfo loads.
        intent.putExtra("book_id", fragment.bookId)
        context.startActivity(intent)
    }
}
