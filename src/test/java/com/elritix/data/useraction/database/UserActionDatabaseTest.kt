/*
 * Builds an in-memory Room database and inserts show-time rows through the DAO. It then runs the
 * DAO's prepared expiry delete with a cutoff of 200 and reads the table back with raw SQL to see
 * which rows survived. allowMainThreadQueries lets the test call the DAO directly on its own
 * thread.
 */
package com.elritix.data.useraction.database

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import entity.UserActionShowTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The user action database opens under Robolectric; its DAO replaces rows and drops expired ones. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserActionDatabaseTest {
    @Test
    fun expiredShowTimesAreDeletedAndNewerOnesKept() {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.getUserActionDao()
        dao.insert(UserActionShowTime(1, 100, false))
        dao.insert(UserActionShowTime(2, 500, false))
        dao.insert(UserActionShowTime(3, 100, false))
        // A second insert for id 3 leaves only this row (300, true), as the expected result shows,
        // so an insert on an existing id replaces that row.
        dao.insert(UserActionShowTime(3, 300, true))
        // The shared statement has to be acquired, bound, executed and then released, in that
        // order, so the DAO can hand it out again.
        val statement = dao.deleteExpiredStatement.acquire()
        // With a cutoff of 200, the rows at 100 go and the rows at 300 and 500 stay.
        statement.bindLong(1, 200)
        db.runInTransaction { statement.executeUpdateDelete() }
        dao.deleteExpiredStatement.release(statement)
        // floatDialogClose is read back as an integer, so true comes back as 1 and false as 0.
        val rows = db.query("select id, showTime, floatDialogClose from user_action_show_time order by id", null).use { c ->
            generateSequence { if (c.moveToNext()) listOf(c.getInt(0), c.getInt(1), c.getInt(2)) else null }.toList()
        }
        assertEquals(listOf(listOf(2, 500, 0), listOf(3, 300, 1)), rows)
        db.close()
    }
}
