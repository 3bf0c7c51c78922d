/*
 * Records the broadcast for analytics, then reloads free orders at once when type is 0; any other
 * type only sets the fragment's pendingRefresh flag.
 */
package net.lorrefen.foxnovel.app.library.freeorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class FreeOrderReceiver(private val fragment: FreeOrderFragment, private val type: Int) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (type != 0) {
            fragment.pendingRefresh = true
            return
        }
        fragment.viewModel.requestFreeOrder()
    }
}
