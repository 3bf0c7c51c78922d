/*
 * Supplies Room with the SQL text for one of many fixed deletes and updates on the bookmark,
 * download, history_op, payment_order, reading_statistic, shelf_op, subscribe, user, search
 * keyword and show time tables, chosen by the integer code given at construction. The
 * SharedSQLiteStatement base compiles this text once and reuses it.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserDataQuery extends SharedSQLiteStatement {
    // Selects which statement createQuery() returns
    public final int queryType;

    public UserDataQuery(RoomDatabase _db, int queryType) {
        super(_db);
        this.queryType = queryType;
    }

    @Override
    public final String createQuery() {
        // Codes outside 0 to 18 fall to the default, which deletes every user_action_show_time
        // row.
        switch (queryType) {
            case 0:
                return "delete from bookmark where bookId=? and userId=? and chapterPosition=? and chapterId=?";
            case 1:
                return "delete from bookmark where userId=?";
            case 2:
                return "update bookmark set userId=? where userId<=0";
            case 3:
                return "delete from download where bookId=? and userId=?";
            case 4:
                return "update download set downloadState=?, downloadedChapterNum=?, updateTime=?, downloadingChapterNum=? where bookId=? and userId=?";
            case 5:
                // The bound is inclusive: with 42 bound first, every row of that uid with id up to
                // and including 42 is deleted, and id 43 onward stays.
                return "delete from `history_op` where id <= ? and uid=?";
            case 6:
                return "delete from `history_op` where uid=?";
            case 7:
                // Hands rows with uid<=0 to the bound uid, and unlike the library and book_shelf
                // moves it uses no OR IGNORE.
                return "update history_op set uid=? where uid<=0";
            case 8:
                return "delete from payment_order where skuId=? and channel=?";
            case 9:
                return "update payment_order set purchaseToken=? where skuId=? and channel=?";
            case 10:
                return "update `reading_statistic` set pendingTimeSeconds=0 where date=? and userId=?";
            case 11:
                return "delete from `shelf_op` where id <= ? and uid=?";
            case 12:
                return "update shelf_op set uid=? where uid<=0";
            case 13:
                return "delete from subscribe where bookId=? and userId=?";
            case 14:
                // There is no where clause, so this clears the token on every user row.
                return "update user set token=NULL";
            case 15:
                return "delete from user";
            case 16:
                return "delete from `search_keyword_history` where keyword=?";
            case 17:
                return "delete from `search_keyword_history`";
            case 18:
                return "delete from user_action_show_time where showTime<= ?";
            default:
                return "delete from user_action_show_time";
        }
    }
}
