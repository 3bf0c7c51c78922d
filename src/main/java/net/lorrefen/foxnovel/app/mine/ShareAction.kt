/*
 * Opens the system share chooser with the app's share subject and text, then records the share in
 * analytics and share events.
 */
package net.lorrefen.foxnovel.app.mine

import android.content.Intent
import android.util.ArrayMap
import net.lorrefen.foxnovel.R
import reader.kit.common.event.log.ShareEvents
import reader.kit.common.report.PaymentReporter
import shared.base.analytics.event.Analytics

class ShareAction(private val fragment: MineFragment) : () -> Unit, io.reactivex.functions.Consumer<Unit> {
    override fun invoke() {
        PaymentReporter.onShareClick()
        // Falls back to -1 when the view model holds no user yet.
        val userId = fragment.viewModel.user.value?.id ?: -1
        val context = fragment.requireContext()
        val title = fragment.getString(R.string.share)
        val message = fragment.getString(R.string.share_app_message)
        val intent = Intent()
        intent.action = "android.intent.action.SEND"
        intent.type = "text/plain"
        intent.putExtra("android.intent.extra.SUBJECT", title)
        intent.putExtra("android.intent.extra.TEXT", message)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
        // Both reports run as soon as the chooser starts, whether or not the user completes a
        // share.
        Analytics.report(
            "share",
            userId,
            ArrayMap()
        )
        ShareEvents.onShared()
    }

    /** The view's click stream runs the action on each click. */
    override fun accept(t: Unit) = invoke()
}
