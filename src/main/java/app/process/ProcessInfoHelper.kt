/*
 * Describes the app's own processes as ProcessInfoRecord values. getRunningProcesses asks
 * ActivityManager for running processes, keeps those sharing the app's uid and flags the one whose
 * name matches the application's declared process name. getCurrentProcess picks the entry with
 * this pid and, failing that, builds a record from the platform's process-name API. Each record is
 * built with mask bits 1, 2 and 4 set.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import report.ProcessInfo
import report.ProcessInfoBuilder
import report.ProcessInfoRecord

object ProcessInfoHelper {
    /**
     * isCurrent is false here even when the record describes the calling process.
     */
    fun buildProcessInfo(name: String, pid: Int, state: Int = 0): ProcessInfoRecord =
        ProcessInfoBuilder().apply {
            processName = name
            processId = pid
            importance = state
            isCurrent = false
            // Marks name, pid and importance as set.
            setMask = (setMask.toInt() or 1 or 2 or 4).toByte()
        }.build()

    fun getRunningProcesses(context: Context): ArrayList<ProcessInfoRecord> {
        val myUid = context.applicationInfo.uid
        val myProcName = context.applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null list gives an empty result, which sends
        // getCurrentProcess to its fallback.
        val ranUids = activityManager?.runningAppProcesses ?: emptyList()
        return ranUids.filterNotNull().filter { it.uid == myUid }.map { app ->
            ProcessInfoBuilder().apply {
                // One running entry without a process name throws and aborts the whole list.
                processName = app.processName ?: throw NullPointerException("Null processName")
                processId = app.pid
                importance = app.importance
                // True for the process named like the application's declared process, which need
                // not be the process making the call.
                isCurrent = app.processName == myProcName
                setMask = (setMask.toInt() or 1 or 2 or 4).toByte()
            }.build()
        }.let { ArrayList(it) }
    }


    fun getCurrentProcess(context: Context): ProcessInfo {
        val myPid = android.os.Process.myPid()

        // 优先从公开 API 获取
        val running = getRunningProcesses(context)
        val cur = running.firstOrNull { it.processId == myPid }
        if (cur != null) return cur

        // 兜底：直接拼一个，尽量给准确的进程名
        val name = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
            else -> ""
        }
        return buildProcessInfo(name, myPid, 0)
    }
}
