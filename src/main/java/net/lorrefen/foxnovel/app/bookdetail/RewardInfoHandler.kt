/*
 * Shows up to three reward senders and the gift total in the book detail binding. For each of the
 * first three users, the loop makes that user's card visible and has Glide load the avatar into
 * the matching image view. The default avatar serves both as the request option and as the error
 * image.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.view.View
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.binding.BookDetailBinding
import app.feedback.data.RewardInfo
import net.lorrefen.foxnovel.R

internal class RewardInfoHandler(private val fragment: BookDetailFragment) :
    Function1<RewardInfo, Unit> {
    override fun invoke(rewardInfo: RewardInfo) {
        // The cast throws ClassCastException if the fragment's binding is of another type.
        val binding = fragment.binding as BookDetailBinding
        // index is the slot number; take(3) caps the loop, so index is only ever 0, 1 or 2, and
        // the else branch below stands for slot 2.
        var index = 0
        for (user in rewardInfo.users.take(3)) {
            // Only the first three users are shown, each revealing a card.
            when (index) {
                // Cards are only switched on here; cards for absent users keep whatever visibility
                // they already had.
                0 -> binding.userHeadCard1.visibility = View.VISIBLE
                1 -> binding.userHeadCard2.visibility = View.VISIBLE
                2 -> binding.userHeadCard3.visibility = View.VISIBLE
            }
            // Loads the sender's avatar into the slot matching its position
            com.bumptech.glide.Glide
                .with(fragment)
                .load(user.avatar)
                .apply(
                    (WelvaNoUtils.requestOptionsOf(R.drawable.ic_default_account_avatar) as com.bumptech.glide.request.RequestOptions)
                        .error(R.drawable.ic_default_account_avatar)
                )
                .into(
                    when (index) {
                        0 -> binding.userHead1
                        1 -> binding.userHead2
                        else -> binding.userHead3
                    }
                )
            index++
        }
        // The gifts_received string is used as a format pattern and filled with the total.
        binding.sendNum.text = fragment.getString(R.string.gifts_received).format(rewardInfo.total)
    }
}
