/*
 * Shows the reward dialog for the current book, with the fragment receiving its callbacks and the
 * details page as source.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.os.Bundle
import net.lorrefen.foxnovel.app.gift.RewardDialog

internal class RewardAfterLoginAction(private val fragment: BookDetailFragment) : () -> Unit {
    override fun invoke() {
        val dialog = RewardDialog()
        dialog.arguments = Bundle().apply {
            // toInt throws if bookId is not numeric.
            putInt("book_id", fragment.bookId.toInt())
            putString("source_page", "details")
            putString("source_page", "details")
        }
        dialog.callback = fragment
        dialog.show(fragment.childFragmentManager, "RewardDialog")
    }
}
