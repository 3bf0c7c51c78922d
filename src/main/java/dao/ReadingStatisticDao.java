/*
 * Reads and writes per-user, per-date rows of the reading_statistic table through Room. A lookup
 * binds date and userId into a freshly acquired query and maps at most one row. Writes go through
 * the injected insertion adapter, the update adapter or the shared pooled statement, each inside
 * its own transaction. Each method first asserts that it is not inside a suspending transaction.
 */
package dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import android.database.Cursor;


import com.elritix.data.database.AppDatabase_Impl;

import entity.ReadingStatistic;

/**
 * The fields are raw Object and each method casts them back to the type it needs, so a mismatched
 * object assigned to a public field fails only when a method that uses it runs.
 */
public final class ReadingStatisticDao {
    public Object database;
    public Object helper;
    public Object adapter;
    public Object statementPool;

    public ReadingStatisticDao(RoomDatabase database, androidx.room.EntityDeletionOrUpdateAdapter<?> helper, androidx.room.EntityInsertionAdapter<?> adapter, SharedSQLiteStatement statementPool) {
        this.database = database;
        this.helper = helper;
        this.adapter = adapter;
        this.statementPool = statementPool;
    }

    /**
     * Leaves all four fields null, so every method throws on its first use of the database until
     * the fields are assigned.
     */
    public ReadingStatisticDao() {
    }

    public ReadingStatistic getStatistic(int userId, int date) {
        // Binds date to the first placeholder and userId to the second, matching the SQL rather
        // than this method's parameter order (userId, date).
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from `reading_statistic` where date=? and userId=?", 2);
        statement.bindLong(1, date);
        statement.bindLong(2, userId);
        RoomDatabase db = (AppDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int totalTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalTimeSeconds");
            int pendingTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pendingTimeSeconds");

            ReadingStatistic result = null;
            // Only the first row is read; when no row matches the date and user, the method
            // returns null.
            if (cursor.moveToFirst()) {
                result = new ReadingStatistic(
                        cursor.getInt(dateIndex),
                        cursor.getInt(userIdIndex),
                        cursor.getInt(totalTimeIndex),
                        cursor.getInt(pendingTimeIndex)
                );
            }
            return result;
        } finally {
            cursor.close();
            // Released here, after the cursor is closed, so each call acquires and returns its own
            // query object.
            statement.release();
        }
    }

    public void executeStatement(int userId, int date) {
        RoomDatabase db = (AppDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();

        // The SQL of the pooled statement is held by the UserDataQuery instance. This method binds
        // date first and userId second, so that SQL must take its arguments in that order.
        SharedSQLiteStatement pool = (UserDataQuery) this.statementPool;
        SupportSQLiteStatement stmt = pool.acquire();

        int counter = 1;
        stmt.bindLong(counter++, date);
        stmt.bindLong(counter++, userId);

        // db.setTransactionSuccessful() runs only if stmt.executeUpdateDelete() returns normally. db.endTransaction() and pool.release(stmt) run on every
        // path.
        try {
            db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            pool.release(stmt);
        }
    }

    /** The day's record of a user, or null: {@link #getStatistic} under the recorder's name. */
    public ReadingStatistic findStatistic(int userId, int date) {
        return getStatistic(userId, date);
    }

    /** Writes a user's record of a day, replacing any with the same date and user. */
    @SuppressWarnings("unchecked")
    public void insertStatistic(ReadingStatistic statistic) {
        // Unlike the lookup, writes run inside a transaction, so the adapter's work is committed
        // only when it returns without throwing.
        RoomDatabase db = (AppDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((EntityInsertionAdapter<Object>) this.adapter).insert(statistic);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Rewrites the record with the statistic's date and user. */
    @SuppressWarnings("unchecked")
    public void updateStatistic(ReadingStatistic statistic) {
        // Same transaction pattern as insertStatistic, with the update adapter doing the write.
        RoomDatabase db = (AppDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((EntityDeletionOrUpdateAdapter<Object>) this.helper).handle(statistic);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
