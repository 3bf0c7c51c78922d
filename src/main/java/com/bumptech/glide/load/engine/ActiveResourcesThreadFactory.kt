package com.bumptech.glide.load.engine

import android.os.Process
import java.util.concurrent.ThreadFactory

/**
 * The thread factories of the app's single-thread executors, one per [kind]: 0 makes the
 * background-priority thread that clears a resource registry's collected entries.
 */
class ActiveResourcesThreadFactory(private val kind: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = when (kind) {
        0 -> Thread({
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            runnable.run()
        }, "glide-active-resources")
        else -> throw IllegalStateException("no thread factory of kind $kind")
    }
}
