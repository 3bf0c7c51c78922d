package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import group.deny.app.data.job.JobDispatcher
import net.lorrefen.foxnovel.app.history.HistoryEventListener
import net.lorrefen.foxnovel.app.history.HistoryFragment

/**
 * The app's local broadcast receivers, one class for several hosts; mode picks the host and the job:
 * 8 the history screen reloads its list when a reading history report arrives (as a pull to refresh
 * does), 9 the shelf pulls the cloud shelf again once a user has signed in.
 */
class AppEventReceiver(private val host: Any, private val mode: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        when (mode) {
            8 -> HistoryEventListener(host as HistoryFragment).onRefresh()
            9 -> JobDispatcher.submit("bookshelf_pull_job")
        }
    }
}
