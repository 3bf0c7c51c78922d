/*
 * Reads and deletes rows of the ads_config table for one user through Room. The database and a
 * shared compiled delete statement are kept in the two Object fields and cast at each use, so the
 * constructor must run before either method. deleteByUserId binds the id into that reused
 * statement inside a transaction. getAdConfigsByUserId takes a pooled query, maps every matching
 * row to an AdsConfigEntity and returns them as a list.
 */
package group.deny.ad.core.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

/**
 * The ads_config DAO. renderScript holds the AppDatabase_Impl and inputAllocation the shared
 * delete statement.
 */
public final class AdConfigStore {
    public Object inputAllocation;
    public Object renderScript;

    public AdConfigStore(final AppDatabase_Impl database) {
        this.renderScript = database;
        // Room compiles this query on the first acquire and hands the same statement out again
        // once it has been released; while that one is in use, acquire creates a fresh statement.
        this.inputAllocation = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM ads_config WHERE userId = ?";
            }
        };
    }

    public RoomDatabase getDb() {
        return (RoomDatabase) this.renderScript;
    }

    /**
     * Removes every row whose userId equals i; no matching row is not an error, and the int is
     * widened to long for binding.
     */
    public void deleteByUserId(final int i) {
        final RoomDatabase database = (AppDatabase_Impl) this.renderScript;
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = ((SharedSQLiteStatement) this.inputAllocation).acquire();
        statement.bindLong(1, i);
        // The statement goes back to the shared statement in the outer finally, whether or not the
        // update throws.
        try {
            database.beginTransaction();
            // The transaction is marked successful only after the update succeeds; it ends in every case.
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            ((SharedSQLiteStatement) this.inputAllocation).release(statement);
        }
    }

    public ArrayList<AdsConfigEntity> getAdConfigsByUserId(final int i) {
        // The pooled query is sized for one bind argument, matching the single placeholder, and
        // goes back to the pool in the finally block.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from ads_config where userId=?", 1);
        query.bindLong(1, (long) i);
        final RoomDatabase database = (AppDatabase_Impl) this.renderScript;
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column makes
            // getColumnIndexOrThrow throw before any row is read.
            final int g = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int g2 = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            final int g3 = CursorUtil.getColumnIndexOrThrow(cursor, "platform");
            final int g4 = CursorUtil.getColumnIndexOrThrow(cursor, "page");
            final int g5 = CursorUtil.getColumnIndexOrThrow(cursor, "pageTitle");
            final int g6 = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
            final int g7 = CursorUtil.getColumnIndexOrThrow(cursor, "reward");
            final int g8 = CursorUtil.getColumnIndexOrThrow(cursor, "showNum");
            final int g9 = CursorUtil.getColumnIndexOrThrow(cursor, "interval");
            final int g10 = CursorUtil.getColumnIndexOrThrow(cursor, "lastShowTime");
            final int g11 = CursorUtil.getColumnIndexOrThrow(cursor, "totalNum");
            final int g12 = CursorUtil.getColumnIndexOrThrow(cursor, "versionId");
            final int g13 = CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
            final int g14 = CursorUtil.getColumnIndexOrThrow(cursor, "advertisType");
            final int g15 = CursorUtil.getColumnIndexOrThrow(cursor, "nextAdIntervalTime");
            final int g16 = CursorUtil.getColumnIndexOrThrow(cursor, "loopUnit");
            final int g17 = CursorUtil.getColumnIndexOrThrow(cursor, "loopNum");
            // No matching rows gives an empty list, never null.
            final ArrayList<AdsConfigEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments follow the entity constructor's order; lastShowTime is the only column
                // read as a long.
                list.add(new AdsConfigEntity(cursor.getString(g), cursor.getInt(g2), cursor.getString(g3), cursor.getString(g4), cursor.getString(g5), cursor.getString(g6), cursor.getInt(g7), cursor.getInt(g8), cursor.getInt(g9), cursor.getLong(g10), cursor.getInt(g11), cursor.getInt(g12), cursor.getInt(g13), cursor.getInt(g14), cursor.getInt(g15), cursor.getString(g16), cursor.getInt(g17)));
            }
            return list;
        }
        finally {
            // Runs even if reading a row throws, so the cursor is always closed; query.release()
            // follows.
            cursor.close();
            query.release();
        }
    }

}
