/*
 * Schedules work specs inside this process: each one is delayed with a handler post, tracked by a
 * constraint job, or started at once. a sorts the specs and fills delayInfos and constraintJobs,
 * both guarded by lock. d is the callback those constraint jobs report to, and it starts or stops
 * the work. b and e tear down what a set up. Both a and d consult startStopTokens before starting
 * a generation, and a and e act only once the process check has passed and the listener is
 * registered.
 */
package workscheduler

import android.content.Context
import android.os.Handler
import android.text.TextUtils

import androidx.work.WorkInfo
import androidx.work.a_2
import androidx.work.impl.constraints.g
import androidx.work.impl.constraints.i_2
import androidx.work.impl.f
import androidx.work.impl.h_2
import androidx.work.impl.model.j_2
import androidx.work.impl.model.l_2
import androidx.work.impl.model.q_2
import androidx.work.u_2

import cache.WorkIdCache
import dao.CommentLikeDao
import executor.TaskExecutor
import executor.WorkTaskExecutor
import specs.WorkSpecIds
import timer.WorkTimer
import trackers.ConstraintTrackers

import java.util.Objects

import kotlin.math.max

import kotlinx.coroutines.f1_2

import retrofit2.r_2

class GreedyWorkScheduler(
  context: Context,
  val workConfiguration: a_2,
  trackers: ConstraintTrackers,
  val listenerRegistrar: f,
  val workLauncher: CommentLikeDao,
  val taskExecutor: TaskExecutor
) : h_2, g, androidx.work.impl.b_2 {
  val context: Context = context
  val constraintsTracker: i_2 = i_2(trackers)
    get() {
      return field
    }

  /**
   * Null until a or e first asks whether this is the main process; the answer is then reused for
   * the rest of the instance's life.
   */
  var mainProcess: Boolean? = null
  /**
   * Set once this scheduler has registered itself through listenerRegistrar, so registration
   * happens only once.
   */
  var started: Boolean = false
  val startStopTokens = l_2(WorkIdCache(4))
  /**
   * Per generational id, the timestamp and attempt count that the backoff in a is measured from.
   * It is kept across reschedules and dropped by b when no reschedule is needed.
   */
  val delayInfos: HashMap<j_2, DelayInfo> = HashMap()
  /**
   * Holds one constraint job per generational id, so a spec queued twice is tracked once; b
   * removes and ends it.
   */
  val constraintJobs: HashMap<j_2, f1_2> = HashMap()

  /**
   * Every read and write of delayInfos and constraintJobs happens while holding this.
   */
  val lock = Any()
  val alarmScheduler: AlarmScheduler? = AlarmScheduler(this, workConfiguration.g, workConfiguration.d)
  val workTimer: WorkTimer = WorkTimer(workConfiguration.g, workLauncher)

  override fun c(): Boolean = false

  override fun a(vararg workSpecs: q_2) {
    if (mainProcess == null) {
      mainProcess = androidx.work.impl.utils.l_2.a(context, workConfiguration)
    }
    if (!mainProcess!!) {
      u_2.a()
      return
    }
    if (!started) {
      listenerRegistrar.a(this)
      started = true
    }
    val toSchedule: MutableSet<q_2> = HashSet()
    val constrainedWorkSpecIds: MutableSet<String> = HashSet()
    for (workSpec in workSpecs) {
      // A generation that already has a start-stop token is left alone.
      if (startStopTokens.f(WorkSpecIds.generationalId(workSpec))) {
        continue
      }
      var triggerMaxContentDelay: Long
      synchronized(lock) {
        val generationalId = WorkSpecIds.generationalId(workSpec)
        var delayInfo = delayInfos[generationalId]
        if (delayInfo == null) {
          val generation = workSpec.k
          val now = System.currentTimeMillis()
          delayInfo = DelayInfo(generation, now)
          delayInfos[generationalId] = delayInfo
        }
        // Adds 30000 ms for each step by which workSpec.k exceeds the stored runAttemptCount plus
        // 5. For example, k = 8 and runAttemptCount = 1 give max(2, 0) × 30000 = 60000 ms after
        // timeStamp, while any gap of 5 or less adds nothing.
        triggerMaxContentDelay = delayInfo.timeStamp +
          max((workSpec.k - delayInfo.runAttemptCount - 5), 0) * 30000L
      }
      // The spec runs no earlier than the later of its own computed time and the backoff above;
      // specs that are not ENQUEUED fall through untouched.
      val triggerAt = max(workSpec.a(), triggerMaxContentDelay)
      val now = System.currentTimeMillis()
      if (workSpec.b == WorkInfo.State.ENQUEUED) {
        if (now < triggerAt) {
          // Schedule it in the future.
          val scheduler = alarmScheduler
          if (scheduler != null) {
            val runnables = scheduler.runnables
            // Any earlier runnable for this spec id is unposted before the new one is stored, so a
            // rescheduled spec fires once.
            val existing = runnables.remove(workSpec.a) as Runnable?
            val runnableScheduler = scheduler.runnableScheduler
            if (existing != null) {
              (runnableScheduler.handler as Handler).removeCallbacks(existing)
            }
            val runnable = r_2(scheduler, 4, workSpec, false)
            runnables.put(workSpec.a, runnable)
            // The delay is measured from a fresh clock reading, so time spent since now was read
            // is not added on top.
            val delay = triggerAt - System.currentTimeMillis()
            (runnableScheduler.handler as Handler).postDelayed(runnable, delay)
          }
        } else if (workSpec.c()) {
          val constraints = workSpec.j
          // Specs whose constraint flag d is set, or whose constraint collection i is not empty,
          // are left out of toSchedule.
          if (constraints.d) {
            // Don't schedule.
            u_2.a()
            workSpec.toString()
          } else if (!(constraints.i as Collection<*>).isEmpty()) {
            // Don't schedule.
            u_2.a()
            workSpec.toString()
          } else {
            toSchedule.add(workSpec)
            constrainedWorkSpecIds.add(workSpec.a)
          }
        } else if (!startStopTokens.f(WorkSpecIds.generationalId(workSpec))) {
          u_2.a()
          // Start the work right away.
          val wId = startStopTokens.n(WorkSpecIds.generationalId(workSpec))
          workTimer.startWork(wId)
          (workLauncher.taskExecutor as TaskExecutor).execute(
            androidx.fragment.app.c_2(workLauncher, 4, wId, null)
          )
        }
      }
    }
    // Constraint jobs are created only after the loop, under a single lock, and only for ids that
    // do not already have a job.
    synchronized(lock) {
      if (toSchedule.isNotEmpty()) {
        TextUtils.join(",", constrainedWorkSpecIds)
        u_2.a()
        for (workSpec in toSchedule) {
          val generationalId = WorkSpecIds.generationalId(workSpec)
          if (!constraintJobs.containsKey(generationalId)) {
            // Passing this as the last argument makes constraint state changes arrive in d.
            val job = androidx.work.impl.constraints.k_2.a(
              constraintsTracker,
              workSpec,
              (taskExecutor as WorkTaskExecutor).dispatcher,
              this
            )
            constraintJobs[generationalId] = job
          }
        }
      }
    }
  }

  /**
   * Cancels all previously scheduled work for a specified workSpecId.
   *
   * @param workSpecId The identifier of the work spec that needs to be cancelled
   */
  override fun e(workSpecId: String) {
    if (mainProcess == null) {
      mainProcess = androidx.work.impl.utils.l_2.a(context, workConfiguration)
    }
    if (!mainProcess!!) {
      u_2.a()
      return
    }
    if (!started) {
      listenerRegistrar.a(this)
      started = true
    }
    u_2.a()
    // Unposting the pending delayed runnable keeps it from firing after the spec is cancelled.
    val scheduler = alarmScheduler
    if (scheduler != null) {
      val runnable = scheduler.runnables.remove(workSpecId) as Runnable?
      if (runnable != null) {
        (scheduler.runnableScheduler.handler as Handler).removeCallbacks(runnable)
      }
    }
    // Each token found for the spec id gets its timer cancelled and its work stopped with reason
    // -512.
    for (token in startStopTokens.m(workSpecId) as List<androidx.work.impl.l_2>) {
      workTimer.cancelWork(token)
      workLauncher.stopWork(token, -512)
    }
  }

  override fun b(workId: j_2, needsReschedule: Boolean) {
    // A token that is still held has its timer cancelled before the constraint job is dropped.
    val token = startStopTokens.l(workId)
    if (token != null) {
      workTimer.cancelWork(token)
    }
    val job: f1_2?
    synchronized(lock) {
      // holding lock since we are removing a job.
      job = constraintJobs.remove(workId)
    }
    // The removed job is handled outside the lock, after it has already left the map.
    if (job != null) {
      u_2.a()
      Objects.toString(workId)
      job.a(null)
    }
    // Without a reschedule the delay record is dropped, so the next a for this id starts from a
    // fresh timestamp and attempt count.
    if (!needsReschedule) {
      synchronized(lock) {
        delayInfos.remove(workId)
      }
    }
  }

  override fun d(workSpec: q_2, state: androidx.work.impl.constraints.c_2) {
    val generationId = WorkSpecIds.generationalId(workSpec)
    // Only an a_2 state counts as constraints met; any other state is cast to b_2, whose a field
    // supplies the stop reason.
    val constraintsMet = state is androidx.work.impl.constraints.a_2
    if (constraintsMet) {
      // Only start work that has not been started yet.
      if (!startStopTokens.f(generationId)) {
        u_2.a()
        generationId.toString()
        val wId = startStopTokens.n(generationId)
        workTimer.startWork(wId)
        (workLauncher.taskExecutor as TaskExecutor).execute(
          androidx.fragment.app.c_2(workLauncher, 4, wId, null)
        )
      }
    } else {
      u_2.a()
      generationId.toString()
      // If a token exists for this generation, its timer is cancelled and its work is stopped with
      // the state's reason.
      val wId = startStopTokens.l(generationId)
      if (wId != null) {
        workTimer.cancelWork(wId)
        val reason = (state as androidx.work.impl.constraints.b_2).a
        workLauncher.stopWork(wId, reason)
      }
    }
  }

  companion object {
    /**
     * Runs once, when the class is first loaded.
     */
    init {
      u_2.b("GreedyScheduler")
    }
  }
}
