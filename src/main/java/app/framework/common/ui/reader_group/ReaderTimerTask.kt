package app.framework.common.ui.reader_group

import android.app.Activity
import android.os.Handler
import android.view.View
import app.fensatix.FensaTix
import dispatch.IndexedRunnable
import hierarchy.ViewTreeSerializer
import logging.EventLog
import net.lorrefen.foxnovel.app.reader.ReaderFragment
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import support.CodelessController
import support.ViewTreeIndexer
import viewutil.RootViewUtil
import java.lang.ref.Reference
import java.util.TimerTask
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/**
 * Types 0 and 1 report elapsed reading time for the two reader fragments. Any other type treats
 * target as a ViewTreeIndexer and sends a snapshot of the view tree.
 */
class ReaderTimerTask(private val target: Any, private val type: Int) : TimerTask() {
    override fun run() {
        when (type) {
            0 -> {
                val curTime = System.currentTimeMillis()
                // Whole seconds since the last report, e.g. 65400 ms gives 65. The start time is
                // reset right after, so each interval is reported once.
                val intervalTime = (curTime - (target as WelvaNoFragment).reportStartTime) / 1000
                target.reportStartTime = System.currentTimeMillis()
                target.reportViewModel.value.reportAction(intervalTime.toInt(), true)
            }
            1 -> {
                val curTime = System.currentTimeMillis()
                val intervalTime = (curTime - (target as ReaderFragment).reportStartTime) / 1000
                target.reportStartTime = System.currentTimeMillis()
                target.reportViewModel.value.reportAction(intervalTime.toInt(), true)
            }
            else -> {
                val indexerCrashing: Boolean
                try {
                    // If even the crash check throws, this run is abandoned.
                    indexerCrashing = FensaTix.isCrashing(ViewTreeIndexer::class.java)
                } catch (e: Exception) {
                    ViewTreeIndexer.tag()
                    return
                }
                val indexer = target as ViewTreeIndexer
                try {
                    // Every access to the indexer is skipped or shielded while its class is marked as crashing
                    var activityReference: Reference<*>? = null
                    if (!indexerCrashing) {
                        try {
                            activityReference = indexer.activityReference
                        } catch (t: Throwable) {
                            FensaTix.handleThrowable(ViewTreeIndexer::class.java, t)
                        }
                    }
                    val activity = activityReference!!.get() as Activity?
                    val view: View? = RootViewUtil.rootViewOf(activity)
                    // Nothing is captured when the activity is gone or has no root view.
                    if (activity == null || view == null) {
                        return
                    }
                    val simpleName = activity.javaClass.simpleName
                    var indexingEnabled = false
                    // Indexing must be switched on. If the controller is marked as crashing or
                    // throws, the flag stays false and the run ends.
                    if (!FensaTix.isCrashing(CodelessController::class.java)) {
                        try {
                            indexingEnabled = CodelessController.indexingEnabled.get()
                        } catch (t: Throwable) {
                            FensaTix.handleThrowable(CodelessController::class.java, t)
                        }
                    }
                    if (!indexingEnabled) {
                        return
                    }
                    val captureDirectly: Boolean? = null
                    var screenshot: String? = ""
                    if (captureDirectly == true) {
                        EventLog.record("CaptureViewHierarchy", "")
                        return
                    }
                    // The screenshot task runs on the indexer's UI handler, and this thread waits
                    // for it at most one second. On timeout or error, screenshot keeps its initial
                    // value.
                    val task = FutureTask(com.android.billingclient.api.t_2(view))
                    var handler: Handler? = null
                    if (!FensaTix.isCrashing(ViewTreeIndexer::class.java)) {
                        try {
                            handler = indexer.uiHandler
                        } catch (t: Throwable) {
                            FensaTix.handleThrowable(ViewTreeIndexer::class.java, t)
                        }
                    }
                    handler!!.post(task)
                    try {
                        screenshot = task.get(1L, TimeUnit.SECONDS) as String?
                    } catch (e: Exception) {
                        ViewTreeIndexer.tag()
                    }
                    // A JSON error is only logged. Fields put before the error stay in the tree,
                    // which is still sent.
                    val viewTree = JSONObject()
                    try {
                        viewTree.put("screenname", simpleName)
                        viewTree.put("screenshot", screenshot)
                        val array = JSONArray()
                        array.put(ViewTreeSerializer.toJson(view))
                        viewTree.put("view", array)
                    } catch (e: JSONException) {
                        ViewTreeIndexer.tag()
                    }
                    val tree = viewTree.toString()
                    // Hands the tree to the executor, shielded for both the class and the instance
                    if (FensaTix.isCrashing(ViewTreeIndexer::class.java)) {
                        return
                    }
                    try {
                        if (FensaTix.isCrashing(indexer)) {
                            return
                        }
                        try {
                            // Runs on the executor, off the timer thread. Failures here are
                            // charged to the instance, and failures of the outer checks to the
                            // class.
                            com.facebook.s_2.c().execute(IndexedRunnable(26, tree, indexer))
                        } catch (t: Throwable) {
                            FensaTix.handleThrowable(indexer, t)
                        }
                    } catch (t: Throwable) {
                        FensaTix.handleThrowable(ViewTreeIndexer::class.java, t)
                    }
                } catch (e: Exception) {
                    ViewTreeIndexer.tag()
                }
            }
        }
    }
}
