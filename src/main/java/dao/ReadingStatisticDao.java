package dao;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.f0_2;
import androidx.room.v_2;
import androidx.room.z_2;

import com.elritix.data.database.AppDatabase_Impl;

import entity.ReadingStatistic;

public final class ReadingStatisticDao {
    public Object database;
    public Object helper;
    public Object adapter;
    public Object statementPool;

    public ReadingStatisticDao(support.SupportDatabase database, support.SupportDatabase helper, support.StatementAdapter adapter, support.StatementAdapter statementPool) {
        this.database = database;
        this.helper = helper;
        this.adapter = adapter;
        this.statementPool = statementPool;
    }

    public ReadingStatisticDao() {
    }

    /**
     * Binds date to placeholder 1 and userId to 2, following the SQL order rather than the
     * parameter order. Returns null when no row matches, and maps only the first row.
     */
    public ReadingStatistic getStatistic(int userId, int date) {
        z_2 statement = z_2.a(2, "select * from `reading_statistic` where date=? and userId=?");
        statement.m(1, date);
        statement.m(2, userId);
        v_2 db = (AppDatabase_Impl) this.database;
        db.b();
        Cursor cursor = s1.i_2.A(db, statement, false);
        try {
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int totalTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalTimeSeconds");
            int pendingTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pendingTimeSeconds");

            ReadingStatistic result = null;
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
            statement.i();
        }
    }

    public void executeStatement(int userId, int date) {
        v_2 db = (AppDatabase_Impl) this.database;
        db.b();

        f0_2 pool = (UserDataQuery) this.statementPool;
        o1.g stmt = pool.a();

        // Placeholders are 1-based. Date is bound before userId, and this must match the order in
        // the pooled statement's SQL.
        int counter = 1;
        stmt.m(counter++, date);
        stmt.m(counter++, userId);

        // db.p() runs only if stmt.M() returns normally. db.k() and pool.d(stmt) run on every
        // path.
        try {
            db.c();
            try {
                stmt.M();
                db.p();
            } finally {
                db.k();
            }
        } finally {
            pool.d(stmt);
        }
    }
}
