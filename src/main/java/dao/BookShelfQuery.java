/*
 * Supplies Room with the SQL text for one of many fixed update and delete statements on the book,
 * library, book_shelf and bookmark tables, chosen by an integer code given at construction. The
 * SharedSQLiteStatement base calls createQuery when it first compiles the statement and then
 * reuses that compiled statement, so one instance always runs the same SQL. Callers bind the ?
 * placeholders left to right before executing.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookShelfQuery extends SharedSQLiteStatement{
	// Selects which statement createQuery() returns
	public final int queryType;
	/**
	 * The code is fixed for the life of the object, which matches the base class caching its
	 * compiled statement.
	 */
	public BookShelfQuery(RoomDatabase _db, int queryType) {
		super(_db);
		this.queryType = queryType;
	}

	@Override
	public final String createQuery() {
		// Any code outside 0 to 28, negatives included, reaches the default and deletes every
		// bookmark row.
		switch (queryType) {
		case 0:
			return "update `book` set bookUpdateState=0";
		case 1:
			// Binds five values in this order: chapterPosition, readTime, bookId, uid, chapterId.
			return "update library set chapterPosition=?, readTime=? where bookId = ? and uid=? and chapterId=?";
        case 2:
			return "update library set chapterId=0, chapterTitle='',chapterPosition=0,indexPosition=0 where bookId = ? and uid=?";
		case 3:
			return "update library set favorite = 1, favTime=? where bookId = ? and uid=?";
        case 4:
			return "update library set favorite=0, favTime=0 where bookId=? and uid=?";
		case 5:
			return "update library set autoSubscribe=? where bookId=? and uid=?";
		case 6:
			// OR IGNORE skips any row whose new uid would break a uniqueness constraint; such rows
			// keep uid<=0 and are removed by the delete in case 7.
			return "update or ignore library set uid=? where uid<=0";
		case 7:
			return "delete from library where uid<=0";
		case 8:
			return "update library set firstChapterId=? where bookId=?";
		case 9:
			return "update or ignore book_shelf set userId=? where userId<=0 and top < 2 and bookId <=0";
		case 10:
			// Rows with top of 2 or more are never deleted by cases 10, 23 or 24, and case 25
			// reads its folderName from such a row.
			return "delete from book_shelf where userId<=0 and top < 2";
		case 11:
			return "update book_shelf set userId=?, `order`=?,orderFile=? where bookId =? ";
		case 12:
			return "update book_shelf set orderFile=? where tId =? and bookId > 0 and userId=?";
		case 13:
			// Folder rows (bookId<=0) are matched by tId plus folderName and ordered by `order`,
			// while book rows are matched by tId alone and ordered by orderFile.
			return "update book_shelf set `order`=? where tId =? and folderName = ? and bookId <= 0 and userId=?";
		case 14:
			return "update book_shelf set `order`=?  where tId =? and bookId > 0 and userId=?";
		case 15:
			return "update book_shelf set folderName=?,`order`=? where tId=? and bookId > 0 and userId=?";
		case 16:
			return "update book_shelf set folderName=?,`tId`=? where tId=? and userId=?";
		case 17:
			return "update book_shelf set folderName=? where folderName=? and userId=?";
        case 18:
			return "update `book_shelf` set bookUpdateState=0 where userId=? and bookId >0";
		case 19:
			return "update book_shelf set top =1, orderFile = ?  where tId = ? and bookId > 0 and userId=?";
		case 20:
			return "update book_shelf set top =1, `order` = ?  where tId = ? and folderName = ? and bookId <=0 and userId=?";
		case 21:
			return "update book_shelf set top =0, orderFile = ?  where tId = ? and bookId > 0 and userId=?";
		case 22:
			return "update book_shelf set top =0, `order` = ?  where tId = ? and folderName = ? and bookId <=0 and userId=?";
		case 23:
			return "delete from book_shelf where bookId=? and userId=? and top < 2";
		case 24:
			return "delete from book_shelf where folderName = ? and userId=? and bookId <=0 and top < 2";
		case 25:
			// If no row has userId 0 and top 2, the scalar subquery yields NULL and folderName
			// becomes NULL.
			return "update or ignore book_shelf set folderName = (select folderName from book_shelf where userId=0 and top == 2) where userId<=0 and bookId > 0";
        case 26:
            return "update `book_shelf` set bookUpdateState=0 where bookId=? and userId=?";
		case 27:
			return "delete from bookmark where id=?";
        case 28:
            return "delete from bookmark where bookId=? and userId=?";

        default:
            return "delete from bookmark";
		}
	}
}
