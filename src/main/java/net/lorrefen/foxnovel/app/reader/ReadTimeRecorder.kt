/*
 * Adds a reading duration to the current user's statistic row for today in the active database,
 * then can push today's day start to the view model's report subject. Today is the day start from
 * AppUtils, in seconds. The added time is capped at the seconds elapsed since that day start.
 */
package net.lorrefen.foxnovel.app.reader

import group.deny.app.util.AppUtils
import com.elritix.data.database.AppDatabase
import entity.ReadingStatistic
import kotlin.math.min

class ReadTimeRecorder(
    val reader: ReportingViewModel,
    val duration: Int,
    val notify: Boolean
) : io.reactivex.functions.Action {
    override fun run() {
        val day = AppUtils.toDayStartMillis(System.currentTimeMillis()) / 1000L
        val daySec = day.toInt()
        val db: AppDatabase = reader.repository.coreStore.activeDatabase
        val owner = db.userDao().currentUser()
        // With no current user, the time is recorded under uid 0.
        val uid = owner?.uid ?: 0

        val nowSec = (System.currentTimeMillis() / 1000).toInt()
        val elapsed = nowSec - daySec
        // duration is compared with seconds here; if 300 s have passed since day start, a duration
        // of 900 adds only 300.
        val actual = min(duration, elapsed)

        val dao = db.syncDao()
        val statistic = dao.findStatistic(uid, daySec)

        // The first record of the day starts duration and totalDuration at the capped value; later
        // runs add it to both.
        if (statistic == null) {
            dao.insertStatistic(ReadingStatistic(daySec, uid, actual, actual))
        } else {
            dao.updateStatistic(
                statistic.copy(
                    duration = statistic.duration + actual,
                    totalDuration = statistic.totalDuration + actual
                )
            )
        }

        if (notify) {
            System.out.javaClass
            // The day start is computed again, so if midnight passed during the run it can differ
            // from daySec.
            val todaySec = (AppUtils.toDayStartMillis(System.currentTimeMillis()) / 1000L).toInt()
            reader.reportSubject.onNext(todaySec)
        }
    }
}
