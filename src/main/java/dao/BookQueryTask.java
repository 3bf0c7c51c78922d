package dao;

import android.database.Cursor;

import androidx.room.z_2;
import androidx.work.d0_2;

import com.elritix.data.database.AppDatabase_Impl;

import entity.BookCover;
import entity.BookInfo;
import entity.BookShelfItem2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one prepared query against the holder's database and turns the rows into results.
 * queryType, fixed at construction, picks the result shape. Each call() gets a new Cursor from the
 * same statement and closes it, so the task can be called more than once.
 */
public final class BookQueryTask implements Callable {
    // 0 and 1: list of items, 2: first item only, otherwise: a single count
    public final int queryType;
    /**
     * dao.target must be an AppDatabase_Impl. Every query path casts it, and any other type throws
     * ClassCastException.
     */
    public final ObjectHolder dao;
    /**
     * Nothing in call() or queryFirstBook() rebinds this statement, so repeated calls rerun the
     * same query with the same arguments.
     */
    public final z_2 statement;

    public BookQueryTask(ObjectHolder dao, z_2 statement, int queryType) {
        this.queryType = queryType;
        this.dao = dao;
        this.statement = statement;
    }

    // Releases the query statement once this task is collected
    @Override
    public final void finalize() {
        // Every branch makes the same call, so the outcome here does not depend on queryType.
        switch (queryType) {
            case 0:
                statement.i();
                break;
            case 1:
                statement.i();
                break;
            case 2:
                statement.i();
                break;
            default:
                statement.i();
                break;
        }
    }

    /**
     * Maps only the first row into a BookShelfItem2 and ignores any further rows. Returns null
     * when the result is empty. The column mapping must stay in step with cases 0 and 1 of call().
     */
    private Object queryFirstBook() {
        Object result = null;
        AppDatabase_Impl database = (AppDatabase_Impl) dao.target;
        Cursor cursor = s1.i_2.A(database, statement, false);
        try {
            // Column positions are looked up by name once, before any row is read. Each name must
            // match a column label of the query exactly.
            int bookIdIndex = d0_2.g(cursor, "bookId");
            int chapterIdIndex = d0_2.g(cursor, "chapterId");
            int chapterPositionIndex = d0_2.g(cursor, "chapterPosition");
            int indexPositionIndex = d0_2.g(cursor, "indexPosition");
            int chapterTitleIndex = d0_2.g(cursor, "chapterTitle");
            int readTimeIndex = d0_2.g(cursor, "readTime");
            int favoriteIndex = d0_2.g(cursor, "favorite");
            int autoSubscribeIndex = d0_2.g(cursor, "autoSubscribe");
            int favTimeIndex = d0_2.g(cursor, "favTime");
            int isGiveIndex = d0_2.g(cursor, "isGive");
            int uidIndex = d0_2.g(cursor, "uid");
            int badgeTextIndex = d0_2.g(cursor, "badgeText");
            int badgeColorIndex = d0_2.g(cursor, "badgeColor");
            int firstChapterIdIndex = d0_2.g(cursor, "firstChapterId");
            // "bookId:1" is a different column from "bookId". "bookId" feeds BookInfo, while
            // "bookId:1" is passed to BookShelfItem2 itself, so the two must not be swapped or
            // merged.
            int bookId1Index = d0_2.g(cursor, "bookId:1");
            int nameIndex = d0_2.g(cursor, "name");
            int chapterCountIndex = d0_2.g(cursor, "chapterCount");
            int authorNameIndex = d0_2.g(cursor, "authorName");
            int authorIdIndex = d0_2.g(cursor, "authorId");
            int captionIndex = d0_2.g(cursor, "caption");
            int shortCaptionIndex = d0_2.g(cursor, "shortCaption");
            int categoryIndex = d0_2.g(cursor, "category");
            int subcategoryIndex = d0_2.g(cursor, "subcategory");
            int lastChapterIdIndex = d0_2.g(cursor, "lastChapterId");
            int lastChapterTitleIndex = d0_2.g(cursor, "lastChapterTitle");
            int chapterUpdateTimeIndex = d0_2.g(cursor, "chapterUpdateTime");
            int voteNumberIndex = d0_2.g(cursor, "voteNumber");
            int readNumberIndex = d0_2.g(cursor, "readNumber");
            int statusIndex = d0_2.g(cursor, "status");
            int labelIndex = d0_2.g(cursor, "label");
            int tagsIndex = d0_2.g(cursor, "tags");
            int wordCountIndex = d0_2.g(cursor, "wordCount");
            int sectionIdIndex = d0_2.g(cursor, "sectionId");
            int entireSubscribeIndex = d0_2.g(cursor, "entireSubscribe");
            int bookUpdateTimeIndex = d0_2.g(cursor, "bookUpdateTime");
            int chapterLatestUpdateIndex = d0_2.g(cursor, "chapterLatestUpdate");
            int evaluationIndex = d0_2.g(cursor, "evaluation");
            int bookUpdateStateIndex = d0_2.g(cursor, "bookUpdateState");
            int scoreIndex = d0_2.g(cursor, "score");
            int bookTagIndex = d0_2.g(cursor, "bookTag");
            int createTimeIndex = d0_2.g(cursor, "createTime");
            int copyrightIndex = d0_2.g(cursor, "copyright");
            int isOriginalIndex = d0_2.g(cursor, "isOriginal");
            int ageClassIndex = d0_2.g(cursor, "ageClass");
            int authorHomeLinkIndex = d0_2.g(cursor, "authorHomeLink");
            int totalPvIndex = d0_2.g(cursor, "totalPv");
            int vipBookLabelIndex = d0_2.g(cursor, "vipBookLabel");
            int bookVipIndex = d0_2.g(cursor, "bookVip");
            int isVipPreemptIndex = d0_2.g(cursor, "isVipPreempt");
            int isShortStoryIndex = d0_2.g(cursor, "isShortStory");
            // vert and horz are the only columns checked for NULL before they are read.
            int vertIndex = d0_2.g(cursor, "vert");
            int horzIndex = d0_2.g(cursor, "horz");
            // moveToFirst() returns false on an empty result, which leaves result as null.
            if (cursor.moveToFirst()) {
                // The cover is null only when both vert and horz are NULL. If just one is NULL, a
                // BookCover is still built with that side null. Integer flags such as favorite or
                // entireSubscribe count as true for any non-zero value, so a stored 2 reads as
                // true.
                result = new BookShelfItem2(
                        new BookInfo(
                                cursor.getInt(bookIdIndex),
                                cursor.getString(nameIndex),
                                cursor.getInt(chapterCountIndex),
                                cursor.getString(authorNameIndex),
                                cursor.getInt(authorIdIndex),
                                cursor.isNull(vertIndex) && cursor.isNull(horzIndex)
                                        ? null
                                        : new BookCover(
                                        cursor.isNull(vertIndex) ? null : cursor.getString(vertIndex),
                                        cursor.isNull(horzIndex) ? null : cursor.getString(horzIndex)
                                ),
                                cursor.getString(captionIndex),
                                cursor.getString(shortCaptionIndex),
                                cursor.getString(categoryIndex),
                                cursor.getString(subcategoryIndex),
                                cursor.getInt(lastChapterIdIndex),
                                cursor.getString(lastChapterTitleIndex),
                                cursor.getLong(chapterUpdateTimeIndex),
                                cursor.getInt(voteNumberIndex),
                                cursor.getInt(readNumberIndex),
                                cursor.getInt(statusIndex),
                                cursor.getString(labelIndex),
                                cursor.getString(tagsIndex),
                                cursor.getInt(wordCountIndex),
                                cursor.getInt(sectionIdIndex),
                                cursor.getInt(entireSubscribeIndex) != 0,
                                cursor.getLong(bookUpdateTimeIndex),
                                cursor.getLong(chapterLatestUpdateIndex),
                                cursor.getString(evaluationIndex),
                                cursor.getInt(bookUpdateStateIndex) != 0,
                                cursor.getFloat(scoreIndex),
                                cursor.getString(bookTagIndex),
                                cursor.getLong(createTimeIndex),
                                cursor.getString(copyrightIndex),
                                cursor.getInt(isOriginalIndex),
                                cursor.getString(ageClassIndex),
                                cursor.getString(authorHomeLinkIndex),
                                cursor.getString(totalPvIndex),
                                cursor.getInt(vipBookLabelIndex),
                                cursor.getInt(bookVipIndex),
                                cursor.getInt(isVipPreemptIndex),
                                cursor.getInt(isShortStoryIndex) != 0
                        ),
                        cursor.getInt(bookId1Index),
                        cursor.getInt(chapterIdIndex),
                        cursor.getInt(chapterPositionIndex),
                        cursor.getInt(indexPositionIndex),
                        cursor.getString(chapterTitleIndex),
                        cursor.getLong(readTimeIndex),
                        cursor.getInt(favoriteIndex) != 0,
                        cursor.getInt(autoSubscribeIndex) != 0,
                        cursor.getLong(favTimeIndex),
                        cursor.getInt(isGiveIndex),
                        cursor.getInt(uidIndex),
                        cursor.getString(badgeTextIndex),
                        cursor.getString(badgeColorIndex),
                        cursor.getInt(firstChapterIdIndex)
                );
            }
        } finally {
            // Closing in finally releases the cursor even when mapping a row throws.
            cursor.close();
        }
        return result;
    }

    @Override
    public final Object call() {
        // Cases 0 and 1 map rows identically. A column added or reordered must be changed in both
        // and in queryFirstBook(), or the result types will differ by queryType.
        switch (queryType) {
            case 0:
                AppDatabase_Impl db0 = (AppDatabase_Impl) dao.target;
                Cursor cur0 = s1.i_2.A(db0, statement, false);
                try {
                    int idx0 = d0_2.g(cur0, "bookId");
                    int idx1 = d0_2.g(cur0, "chapterId");
                    int idx2 = d0_2.g(cur0, "chapterPosition");
                    int idx3 = d0_2.g(cur0, "indexPosition");
                    int idx4 = d0_2.g(cur0, "chapterTitle");
                    int idx5 = d0_2.g(cur0, "readTime");
                    int idx6 = d0_2.g(cur0, "favorite");
                    int idx7 = d0_2.g(cur0, "autoSubscribe");
                    int idx8 = d0_2.g(cur0, "favTime");
                    int idx9 = d0_2.g(cur0, "isGive");
                    int idx10 = d0_2.g(cur0, "uid");
                    int idx11 = d0_2.g(cur0, "badgeText");
                    int idx12 = d0_2.g(cur0, "badgeColor");
                    int idx13 = d0_2.g(cur0, "firstChapterId");
                    int idx14 = d0_2.g(cur0, "bookId:1");
                    int idx15 = d0_2.g(cur0, "name");
                    int idx16 = d0_2.g(cur0, "chapterCount");
                    int idx17 = d0_2.g(cur0, "authorName");
                    int idx18 = d0_2.g(cur0, "authorId");
                    int idx19 = d0_2.g(cur0, "caption");
                    int idx20 = d0_2.g(cur0, "shortCaption");
                    int idx21 = d0_2.g(cur0, "category");
                    int idx22 = d0_2.g(cur0, "subcategory");
                    int idx23 = d0_2.g(cur0, "lastChapterId");
                    int idx24 = d0_2.g(cur0, "lastChapterTitle");
                    int idx25 = d0_2.g(cur0, "chapterUpdateTime");
                    int idx26 = d0_2.g(cur0, "voteNumber");
                    int idx27 = d0_2.g(cur0, "readNumber");
                    int idx28 = d0_2.g(cur0, "status");
                    int idx29 = d0_2.g(cur0, "label");
                    int idx30 = d0_2.g(cur0, "tags");
                    int idx31 = d0_2.g(cur0, "wordCount");
                    int idx32 = d0_2.g(cur0, "sectionId");
                    int idx33 = d0_2.g(cur0, "entireSubscribe");
                    int idx34 = d0_2.g(cur0, "bookUpdateTime");
                    int idx35 = d0_2.g(cur0, "chapterLatestUpdate");
                    int idx36 = d0_2.g(cur0, "evaluation");
                    int idx37 = d0_2.g(cur0, "bookUpdateState");
                    int idx38 = d0_2.g(cur0, "score");
                    int idx39 = d0_2.g(cur0, "bookTag");
                    int idx40 = d0_2.g(cur0, "createTime");
                    int idx41 = d0_2.g(cur0, "copyright");
                    int idx42 = d0_2.g(cur0, "isOriginal");
                    int idx43 = d0_2.g(cur0, "ageClass");
                    int idx44 = d0_2.g(cur0, "authorHomeLink");
                    int idx45 = d0_2.g(cur0, "totalPv");
                    int idx46 = d0_2.g(cur0, "vipBookLabel");
                    int idx47 = d0_2.g(cur0, "bookVip");
                    int idx48 = d0_2.g(cur0, "isVipPreempt");
                    int idx49 = d0_2.g(cur0, "isShortStory");
                    int idx50 = d0_2.g(cur0, "vert");
                    int idx51 = d0_2.g(cur0, "horz");
                    // The list is sized from getCount() up front. An empty result gives an empty
                    // list, never null.
                    ArrayList list = new ArrayList(cur0.getCount());
                    // A new cursor starts before the first row, so moveToNext() visits every row
                    // exactly once, in cursor order.
                    while (cur0.moveToNext()) {
                        BookCover cover;
                        // This follows the same cover rule as queryFirstBook(): the cover is null
                        // only when both sides are NULL.
                        if (cur0.isNull(idx50) && cur0.isNull(idx51)) {
                            cover = null;
                        } else {
                            String vert = cur0.isNull(idx50) ? null : cur0.getString(idx50);
                            String horz = cur0.isNull(idx51) ? null : cur0.getString(idx51);
                            cover = new BookCover(vert, horz);
                        }
                        BookInfo book = new BookInfo(
                                cur0.getInt(idx0),
                                cur0.getString(idx15),
                                cur0.getInt(idx16),
                                cur0.getString(idx17),
                                cur0.getInt(idx18),
                                cover,
                                cur0.getString(idx19),
                                cur0.getString(idx20),
                                cur0.getString(idx21),
                                cur0.getString(idx22),
                                cur0.getInt(idx23),
                                cur0.getString(idx24),
                                cur0.getLong(idx25),
                                cur0.getInt(idx26),
                                cur0.getInt(idx27),
                                cur0.getInt(idx28),
                                cur0.getString(idx29),
                                cur0.getString(idx30),
                                cur0.getInt(idx31),
                                cur0.getInt(idx32),
                                cur0.getInt(idx33) != 0,
                                cur0.getLong(idx34),
                                cur0.getLong(idx35),
                                cur0.getString(idx36),
                                cur0.getInt(idx37) != 0,
                                cur0.getFloat(idx38),
                                cur0.getString(idx39),
                                cur0.getLong(idx40),
                                cur0.getString(idx41),
                                cur0.getInt(idx42),
                                cur0.getString(idx43),
                                cur0.getString(idx44),
                                cur0.getString(idx45),
                                cur0.getInt(idx46),
                                cur0.getInt(idx47),
                                cur0.getInt(idx48),
                                cur0.getInt(idx49) != 0
                        );
                        // idx14 ("bookId:1") goes to BookShelfItem2, while idx0 ("bookId") already
                        // went into BookInfo.
                        BookShelfItem2 item = new BookShelfItem2(
                                book,
                                cur0.getInt(idx14),
                                cur0.getInt(idx1),
                                cur0.getInt(idx2),
                                cur0.getInt(idx3),
                                cur0.getString(idx4),
                                cur0.getLong(idx5),
                                cur0.getInt(idx6) != 0,
                                cur0.getInt(idx7) != 0,
                                cur0.getLong(idx8),
                                cur0.getInt(idx9),
                                cur0.getInt(idx10),
                                cur0.getString(idx11),
                                cur0.getString(idx12),
                                cur0.getInt(idx13)
                        );
                        list.add(item);
                    }
                    // Returning inside try still runs the finally block, so the cursor is closed
                    // before the list reaches the caller.
                    return list;
                } finally {
                    cur0.close();
                }
            // This case is identical to case 0, column for column.
            case 1:
                AppDatabase_Impl db1 = (AppDatabase_Impl) dao.target;
                Cursor cur1 = s1.i_2.A(db1, statement, false);
                try {
                    int idx0 = d0_2.g(cur1, "bookId");
                    int idx1 = d0_2.g(cur1, "chapterId");
                    int idx2 = d0_2.g(cur1, "chapterPosition");
                    int idx3 = d0_2.g(cur1, "indexPosition");
                    int idx4 = d0_2.g(cur1, "chapterTitle");
                    int idx5 = d0_2.g(cur1, "readTime");
                    int idx6 = d0_2.g(cur1, "favorite");
                    int idx7 = d0_2.g(cur1, "autoSubscribe");
                    int idx8 = d0_2.g(cur1, "favTime");
                    int idx9 = d0_2.g(cur1, "isGive");
                    int idx10 = d0_2.g(cur1, "uid");
                    int idx11 = d0_2.g(cur1, "badgeText");
                    int idx12 = d0_2.g(cur1, "badgeColor");
                    int idx13 = d0_2.g(cur1, "firstChapterId");
                    int idx14 = d0_2.g(cur1, "bookId:1");
                    int idx15 = d0_2.g(cur1, "name");
                    int idx16 = d0_2.g(cur1, "chapterCount");
                    int idx17 = d0_2.g(cur1, "authorName");
                    int idx18 = d0_2.g(cur1, "authorId");
                    int idx19 = d0_2.g(cur1, "caption");
                    int idx20 = d0_2.g(cur1, "shortCaption");
                    int idx21 = d0_2.g(cur1, "category");
                    int idx22 = d0_2.g(cur1, "subcategory");
                    int idx23 = d0_2.g(cur1, "lastChapterId");
                    int idx24 = d0_2.g(cur1, "lastChapterTitle");
                    int idx25 = d0_2.g(cur1, "chapterUpdateTime");
                    int idx26 = d0_2.g(cur1, "voteNumber");
                    int idx27 = d0_2.g(cur1, "readNumber");
                    int idx28 = d0_2.g(cur1, "status");
                    int idx29 = d0_2.g(cur1, "label");
                    int idx30 = d0_2.g(cur1, "tags");
                    int idx31 = d0_2.g(cur1, "wordCount");
                    int idx32 = d0_2.g(cur1, "sectionId");
                    int idx33 = d0_2.g(cur1, "entireSubscribe");
                    int idx34 = d0_2.g(cur1, "bookUpdateTime");
                    int idx35 = d0_2.g(cur1, "chapterLatestUpdate");
                    int idx36 = d0_2.g(cur1, "evaluation");
                    int idx37 = d0_2.g(cur1, "bookUpdateState");
                    int idx38 = d0_2.g(cur1, "score");
                    int idx39 = d0_2.g(cur1, "bookTag");
                    int idx40 = d0_2.g(cur1, "createTime");
                    int idx41 = d0_2.g(cur1, "copyright");
                    int idx42 = d0_2.g(cur1, "isOriginal");
                    int idx43 = d0_2.g(cur1, "ageClass");
                    int idx44 = d0_2.g(cur1, "authorHomeLink");
                    int idx45 = d0_2.g(cur1, "totalPv");
                    int idx46 = d0_2.g(cur1, "vipBookLabel");
                    int idx47 = d0_2.g(cur1, "bookVip");
                    int idx48 = d0_2.g(cur1, "isVipPreempt");
                    int idx49 = d0_2.g(cur1, "isShortStory");
                    int idx50 = d0_2.g(cur1, "vert");
                    int idx51 = d0_2.g(cur1, "horz");
                    ArrayList list = new ArrayList(cur1.getCount());
                    while (cur1.moveToNext()) {
                        BookCover cover;
                        if (cur1.isNull(idx50) && cur1.isNull(idx51)) {
                            cover = null;
                        } else {
                            String vert = cur1.isNull(idx50) ? null : cur1.getString(idx50);
                            String horz = cur1.isNull(idx51) ? null : cur1.getString(idx51);
                            cover = new BookCover(vert, horz);
                        }
                        BookInfo book = new BookInfo(
                                cur1.getInt(idx0),
                                cur1.getString(idx15),
                                cur1.getInt(idx16),
                                cur1.getString(idx17),
                                cur1.getInt(idx18),
                                cover,
                                cur1.getString(idx19),
                                cur1.getString(idx20),
                                cur1.getString(idx21),
                                cur1.getString(idx22),
                                cur1.getInt(idx23),
                                cur1.getString(idx24),
                                cur1.getLong(idx25),
                                cur1.getInt(idx26),
                                cur1.getInt(idx27),
                                cur1.getInt(idx28),
                                cur1.getString(idx29),
                                cur1.getString(idx30),
                                cur1.getInt(idx31),
                                cur1.getInt(idx32),
                                cur1.getInt(idx33) != 0,
                                cur1.getLong(idx34),
                                cur1.getLong(idx35),
                                cur1.getString(idx36),
                                cur1.getInt(idx37) != 0,
                                cur1.getFloat(idx38),
                                cur1.getString(idx39),
                                cur1.getLong(idx40),
                                cur1.getString(idx41),
                                cur1.getInt(idx42),
                                cur1.getString(idx43),
                                cur1.getString(idx44),
                                cur1.getString(idx45),
                                cur1.getInt(idx46),
                                cur1.getInt(idx47),
                                cur1.getInt(idx48),
                                cur1.getInt(idx49) != 0
                        );
                        BookShelfItem2 item = new BookShelfItem2(
                                book,
                                cur1.getInt(idx14),
                                cur1.getInt(idx1),
                                cur1.getInt(idx2),
                                cur1.getInt(idx3),
                                cur1.getString(idx4),
                                cur1.getLong(idx5),
                                cur1.getInt(idx6) != 0,
                                cur1.getInt(idx7) != 0,
                                cur1.getLong(idx8),
                                cur1.getInt(idx9),
                                cur1.getInt(idx10),
                                cur1.getString(idx11),
                                cur1.getString(idx12),
                                cur1.getInt(idx13)
                        );
                        list.add(item);
                    }
                    return list;
                } finally {
                    cur1.close();
                }
            // Returns a single BookShelfItem2, or null for an empty result.
            case 2:
                return queryFirstBook();
            // Reads column 0 of the first row as an int and returns it boxed. An empty result
            // yields 0, so callers cannot tell "no row" from a stored 0.
            default:
                AppDatabase_Impl db2 = (AppDatabase_Impl) dao.target;
                Cursor cur2 = s1.i_2.A(db2, statement, false);
                try {
                    return cur2.moveToFirst() ? cur2.getInt(0) : 0;
                } finally {
                    cur2.close();
                }
        }
    }
}
