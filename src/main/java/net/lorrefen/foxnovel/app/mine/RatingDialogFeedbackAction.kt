/*
 * A no-argument action for RatingDialog: it opens UserFeedBackActivity from the dialog's context
 * and then dismisses the dialog.
 */
package net.lorrefen.foxnovel.app.mine

import android.content.Intent
import net.lorrefen.foxnovel.app.feedback.user.UserFeedBackActivity

internal class RatingDialogFeedbackAction(private val owner: RatingDialog) : () -> Unit {
    override fun invoke() {
        val context = owner.requireContext()
        context.startActivity(Intent(context, UserFeedBackActivity::class.java))
        owner.dismiss()
    }
}
