package app.main.ui.payment

import android.content.Intent
import android.view.View
import net.lorrefen.foxnovel.app.help.FeedBackActivity
import net.lorrefen.foxnovel.billing.PaymentDialogFragment

/** The payment tips open the help and feedback screen, as the payment page's help link does. */
class TipsClickListener(private val fragment: PaymentDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = fragment.requireContext()
        context.startActivity(Intent(context, FeedBackActivity::class.java))
    }
}
