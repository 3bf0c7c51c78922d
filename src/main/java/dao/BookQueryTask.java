/*
 * Runs a prepared Room query against the app database and turns the cursor into Java objects, with
 * queryType choosing the shape of the result. Types 0 and 1 read every row: book columns go into a
 * BookInfo, with a BookCover built from vert and horz when either is present, and that BookInfo is
 * wrapped with the remaining per-row columns in an ExtendBook. Type 2 does the same for the first
 * row only, through queryFirstBook. Any other type returns the first column of the first row as an
 * int. Each path opens its own cursor and closes it before returning, but the statement stays
 * bound and is released only when the task is finalized, so one task can be called more than once.
 */
package dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import android.database.Cursor;


import com.elritix.data.database.AppDatabase_Impl;

import entity.BookCover;
import entity.BookInfo;
import entity.ExtendBook;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable, so call() returns Object: a list of ExtendBook for types 0 and 1,
 * one ExtendBook or null for type 2, and an Integer otherwise. Callers must cast according to the
 * type they passed in.
 */
public final class BookQueryTask implements Callable {
    // 0 and 1: list of items, 2: first item only, otherwise: a single count
    public final int queryType;
    /**
     * Only its target is used, and every query path casts that to AppDatabase_Impl, so a target of
     * any other type fails with ClassCastException when call() runs.
     */
    public final ObjectHolder dao;
    /**
     * Must already carry its bound arguments, since nothing here binds them. Every call() reuses
     * it, and call() itself never releases it.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Accepts any int for queryType without checking it; values other than 0, 1 and 2, such as -1
     * or 5, all fall through to the count path in call().
     */
    public BookQueryTask(ObjectHolder dao, RoomSQLiteQuery statement, int queryType) {
        this.queryType = queryType;
        this.dao = dao;
        this.statement = statement;
    }

    // Releases the query statement once this task is collected
    @Override
    public final void finalize() {
        // All four branches make the same release call, so the statement is freed whichever query
        // type the task was built with.
        switch (queryType) {
            case 0:
                statement.release();
                break;
            case 1:
                statement.release();
                break;
            case 2:
                statement.release();
                break;
            default:
                statement.release();
                break;
        }
    }

    /**
     * Maps only the first row into an ExtendBook and ignores any further rows. Returns null
     * when the result is empty. The column mapping must stay in step with cases 0 and 1 of call().
     */
    private Object queryFirstBook() {
        // Declared outside the try so the value is still in scope after the finally block has
        // closed the cursor.
        Object result = null;
        // The cast fails here, before any query runs, if the holder's target is not the app
        // database.
        AppDatabase_Impl database = (AppDatabase_Impl) dao.target;
        // Opens a fresh cursor on each call, with no cancellation signal; the statement itself
        // stays open for later calls.
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // All column positions are resolved before the cursor moves, so a result missing any
            // named column throws even when it has no rows at all.
            int bookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
            int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
            int chapterPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterPosition");
            int indexPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "indexPosition");
            int chapterTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterTitle");
            int readTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readTime");
            int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            int autoSubscribeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "autoSubscribe");
            int favTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favTime");
            int isGiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isGive");
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int badgeTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badgeText");
            int badgeColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badgeColor");
            int firstChapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firstChapterId");
            // "bookId:1" is a different column from "bookId". "bookId" feeds BookInfo, while
            // "bookId:1" is passed to ExtendBook itself, so the two must not be swapped or
            // merged.
            int bookId1Index = CursorUtil.getColumnIndexOrThrow(cursor, "bookId:1");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int chapterCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterCount");
            int authorNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorName");
            int authorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorId");
            int captionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caption");
            int shortCaptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shortCaption");
            int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int subcategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subcategory");
            int lastChapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastChapterId");
            int lastChapterTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastChapterTitle");
            int chapterUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterUpdateTime");
            int voteNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voteNumber");
            int readNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readNumber");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int wordCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wordCount");
            int sectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionId");
            int entireSubscribeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entireSubscribe");
            int bookUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookUpdateTime");
            int chapterLatestUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterLatestUpdate");
            int evaluationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "evaluation");
            int bookUpdateStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookUpdateState");
            int scoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "score");
            int bookTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookTag");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int copyrightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "copyright");
            int isOriginalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isOriginal");
            int ageClassIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ageClass");
            int authorHomeLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorHomeLink");
            int totalPvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalPv");
            int vipBookLabelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vipBookLabel");
            int bookVipIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookVip");
            int isVipPreemptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isVipPreempt");
            int isShortStoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isShortStory");
            int vertIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vert");
            int horzIndex = CursorUtil.getColumnIndexOrThrow(cursor, "horz");
            if (cursor.moveToFirst()) {
                // Arguments are positional, so their order must match the BookInfo and ExtendBook
                // constructors. Integer flags become booleans by comparing with zero, so a stored
                // 2 reads as true and only 0 reads as false. The cover follows the same rule as in
                // call(): vert set and horz NULL gives a BookCover holding the vert string and
                // null, while both NULL gives no cover object.
                result = new ExtendBook(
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
            // Runs even when a column lookup or a getter throws, so the cursor is closed on every
            // path out of the method.
            cursor.close();
        }
        return result;
    }

    /**
     * Dispatches on queryType. Every branch runs the same statement, so the statement's SQL must
     * select the columns that the chosen branch looks up by name.
     */
    @Override
    public final Object call() {
        switch (queryType) {
            case 0:
                // The cast fails here, before the query runs, if the holder's target is not the
                // app database.
                AppDatabase_Impl db0 = (AppDatabase_Impl) dao.target;
                // Each call() opens its own cursor from the same still-bound statement.
                Cursor cur0 = DBUtil.query(db0, statement, false, null);
                try {
                    // Each column index is looked up once per call, before the loop, so every row
                    // is then read by position rather than by name. A missing column throws here,
                    // even for an empty result.
                    int idx0 = CursorUtil.getColumnIndexOrThrow(cur0, "bookId");
                    int idx1 = CursorUtil.getColumnIndexOrThrow(cur0, "chapterId");
                    int idx2 = CursorUtil.getColumnIndexOrThrow(cur0, "chapterPosition");
                    int idx3 = CursorUtil.getColumnIndexOrThrow(cur0, "indexPosition");
                    int idx4 = CursorUtil.getColumnIndexOrThrow(cur0, "chapterTitle");
                    int idx5 = CursorUtil.getColumnIndexOrThrow(cur0, "readTime");
                    int idx6 = CursorUtil.getColumnIndexOrThrow(cur0, "favorite");
                    int idx7 = CursorUtil.getColumnIndexOrThrow(cur0, "autoSubscribe");
                    int idx8 = CursorUtil.getColumnIndexOrThrow(cur0, "favTime");
                    int idx9 = CursorUtil.getColumnIndexOrThrow(cur0, "isGive");
                    int idx10 = CursorUtil.getColumnIndexOrThrow(cur0, "uid");
                    int idx11 = CursorUtil.getColumnIndexOrThrow(cur0, "badgeText");
                    int idx12 = CursorUtil.getColumnIndexOrThrow(cur0, "badgeColor");
                    int idx13 = CursorUtil.getColumnIndexOrThrow(cur0, "firstChapterId");
                    int idx14 = CursorUtil.getColumnIndexOrThrow(cur0, "bookId:1");
                    int idx15 = CursorUtil.getColumnIndexOrThrow(cur0, "name");
                    int idx16 = CursorUtil.getColumnIndexOrThrow(cur0, "chapterCount");
                    int idx17 = CursorUtil.getColumnIndexOrThrow(cur0, "authorName");
                    int idx18 = CursorUtil.getColumnIndexOrThrow(cur0, "authorId");
                    int idx19 = CursorUtil.getColumnIndexOrThrow(cur0, "caption");
                    int idx20 = CursorUtil.getColumnIndexOrThrow(cur0, "shortCaption");
                    int idx21 = CursorUtil.getColumnIndexOrThrow(cur0, "category");
                    int idx22 = CursorUtil.getColumnIndexOrThrow(cur0, "subcategory");
                    int idx23 = CursorUtil.getColumnIndexOrThrow(cur0, "lastChapterId");
                    int idx24 = CursorUtil.getColumnIndexOrThrow(cur0, "lastChapterTitle");
                    int idx25 = CursorUtil.getColumnIndexOrThrow(cur0, "chapterUpdateTime");
                    int idx26 = CursorUtil.getColumnIndexOrThrow(cur0, "voteNumber");
                    int idx27 = CursorUtil.getColumnIndexOrThrow(cur0, "readNumber");
                    int idx28 = CursorUtil.getColumnIndexOrThrow(cur0, "status");
                    int idx29 = CursorUtil.getColumnIndexOrThrow(cur0, "label");
                    int idx30 = CursorUtil.getColumnIndexOrThrow(cur0, "tags");
                    int idx31 = CursorUtil.getColumnIndexOrThrow(cur0, "wordCount");
                    int idx32 = CursorUtil.getColumnIndexOrThrow(cur0, "sectionId");
                    int idx33 = CursorUtil.getColumnIndexOrThrow(cur0, "entireSubscribe");
                    int idx34 = CursorUtil.getColumnIndexOrThrow(cur0, "bookUpdateTime");
                    int idx35 = CursorUtil.getColumnIndexOrThrow(cur0, "chapterLatestUpdate");
                    int idx36 = CursorUtil.getColumnIndexOrThrow(cur0, "evaluation");
                    int idx37 = CursorUtil.getColumnIndexOrThrow(cur0, "bookUpdateState");
                    int idx38 = CursorUtil.getColumnIndexOrThrow(cur0, "score");
                    int idx39 = CursorUtil.getColumnIndexOrThrow(cur0, "bookTag");
                    int idx40 = CursorUtil.getColumnIndexOrThrow(cur0, "createTime");
                    int idx41 = CursorUtil.getColumnIndexOrThrow(cur0, "copyright");
                    int idx42 = CursorUtil.getColumnIndexOrThrow(cur0, "isOriginal");
                    int idx43 = CursorUtil.getColumnIndexOrThrow(cur0, "ageClass");
                    int idx44 = CursorUtil.getColumnIndexOrThrow(cur0, "authorHomeLink");
                    int idx45 = CursorUtil.getColumnIndexOrThrow(cur0, "totalPv");
                    int idx46 = CursorUtil.getColumnIndexOrThrow(cur0, "vipBookLabel");
                    int idx47 = CursorUtil.getColumnIndexOrThrow(cur0, "bookVip");
                    int idx48 = CursorUtil.getColumnIndexOrThrow(cur0, "isVipPreempt");
                    int idx49 = CursorUtil.getColumnIndexOrThrow(cur0, "isShortStory");
                    int idx50 = CursorUtil.getColumnIndexOrThrow(cur0, "vert");
                    int idx51 = CursorUtil.getColumnIndexOrThrow(cur0, "horz");
                    // Sized from getCount() so the list need not grow while rows are added. An
                    // empty result returns an empty list, never null.
                    ArrayList list = new ArrayList(cur0.getCount());
                    // A new cursor starts before the first row, so moveToNext visits each row
                    // once, starting with the first.
                    while (cur0.moveToNext()) {
                        BookCover cover;
                        // A cover is built only when at least one of vert and horz is non-NULL.
                        // For example, vert holding a string and horz NULL gives
                        // BookCover(thatString, null), while both NULL leaves the BookInfo with a
                        // null cover.
                        if (cur0.isNull(idx50) && cur0.isNull(idx51)) {
                            cover = null;
                        } else {
                            String vert = cur0.isNull(idx50) ? null : cur0.getString(idx50);
                            String horz = cur0.isNull(idx51) ? null : cur0.getString(idx51);
                            cover = new BookCover(vert, horz);
                        }
                        // Arguments are positional and must follow the BookInfo constructor's
                        // order. Integer flags such as entireSubscribe, bookUpdateState and
                        // isShortStory become true for any non-zero value.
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
                        // idx14 ("bookId:1") goes to ExtendBook, while idx0 ("bookId") already
                        // went into BookInfo.
                        ExtendBook item = new ExtendBook(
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
                    // Returning inside the try still runs the finally, so the cursor is closed
                    // before the caller receives the list.
                    return list;
                } finally {
                    cur0.close();
                }
            // Maps rows exactly as case 0 does. A change to the column set, or to the BookInfo or
            // ExtendBook constructors, must be made here, in case 0 and in queryFirstBook
            // together.
            case 1:
                AppDatabase_Impl db1 = (AppDatabase_Impl) dao.target;
                Cursor cur1 = DBUtil.query(db1, statement, false, null);
                try {
                    int idx0 = CursorUtil.getColumnIndexOrThrow(cur1, "bookId");
                    int idx1 = CursorUtil.getColumnIndexOrThrow(cur1, "chapterId");
                    int idx2 = CursorUtil.getColumnIndexOrThrow(cur1, "chapterPosition");
                    int idx3 = CursorUtil.getColumnIndexOrThrow(cur1, "indexPosition");
                    int idx4 = CursorUtil.getColumnIndexOrThrow(cur1, "chapterTitle");
                    int idx5 = CursorUtil.getColumnIndexOrThrow(cur1, "readTime");
                    int idx6 = CursorUtil.getColumnIndexOrThrow(cur1, "favorite");
                    int idx7 = CursorUtil.getColumnIndexOrThrow(cur1, "autoSubscribe");
                    int idx8 = CursorUtil.getColumnIndexOrThrow(cur1, "favTime");
                    int idx9 = CursorUtil.getColumnIndexOrThrow(cur1, "isGive");
                    int idx10 = CursorUtil.getColumnIndexOrThrow(cur1, "uid");
                    int idx11 = CursorUtil.getColumnIndexOrThrow(cur1, "badgeText");
                    int idx12 = CursorUtil.getColumnIndexOrThrow(cur1, "badgeColor");
                    int idx13 = CursorUtil.getColumnIndexOrThrow(cur1, "firstChapterId");
                    int idx14 = CursorUtil.getColumnIndexOrThrow(cur1, "bookId:1");
                    int idx15 = CursorUtil.getColumnIndexOrThrow(cur1, "name");
                    int idx16 = CursorUtil.getColumnIndexOrThrow(cur1, "chapterCount");
                    int idx17 = CursorUtil.getColumnIndexOrThrow(cur1, "authorName");
                    int idx18 = CursorUtil.getColumnIndexOrThrow(cur1, "authorId");
                    int idx19 = CursorUtil.getColumnIndexOrThrow(cur1, "caption");
                    int idx20 = CursorUtil.getColumnIndexOrThrow(cur1, "shortCaption");
                    int idx21 = CursorUtil.getColumnIndexOrThrow(cur1, "category");
                    int idx22 = CursorUtil.getColumnIndexOrThrow(cur1, "subcategory");
                    int idx23 = CursorUtil.getColumnIndexOrThrow(cur1, "lastChapterId");
                    int idx24 = CursorUtil.getColumnIndexOrThrow(cur1, "lastChapterTitle");
                    int idx25 = CursorUtil.getColumnIndexOrThrow(cur1, "chapterUpdateTime");
                    int idx26 = CursorUtil.getColumnIndexOrThrow(cur1, "voteNumber");
                    int idx27 = CursorUtil.getColumnIndexOrThrow(cur1, "readNumber");
                    int idx28 = CursorUtil.getColumnIndexOrThrow(cur1, "status");
                    int idx29 = CursorUtil.getColumnIndexOrThrow(cur1, "label");
                    int idx30 = CursorUtil.getColumnIndexOrThrow(cur1, "tags");
                    int idx31 = CursorUtil.getColumnIndexOrThrow(cur1, "wordCount");
                    int idx32 = CursorUtil.getColumnIndexOrThrow(cur1, "sectionId");
                    int idx33 = CursorUtil.getColumnIndexOrThrow(cur1, "entireSubscribe");
                    int idx34 = CursorUtil.getColumnIndexOrThrow(cur1, "bookUpdateTime");
                    int idx35 = CursorUtil.getColumnIndexOrThrow(cur1, "chapterLatestUpdate");
                    int idx36 = CursorUtil.getColumnIndexOrThrow(cur1, "evaluation");
                    int idx37 = CursorUtil.getColumnIndexOrThrow(cur1, "bookUpdateState");
                    int idx38 = CursorUtil.getColumnIndexOrThrow(cur1, "score");
                    int idx39 = CursorUtil.getColumnIndexOrThrow(cur1, "bookTag");
                    int idx40 = CursorUtil.getColumnIndexOrThrow(cur1, "createTime");
                    int idx41 = CursorUtil.getColumnIndexOrThrow(cur1, "copyright");
                    int idx42 = CursorUtil.getColumnIndexOrThrow(cur1, "isOriginal");
                    int idx43 = CursorUtil.getColumnIndexOrThrow(cur1, "ageClass");
                    int idx44 = CursorUtil.getColumnIndexOrThrow(cur1, "authorHomeLink");
                    int idx45 = CursorUtil.getColumnIndexOrThrow(cur1, "totalPv");
                    int idx46 = CursorUtil.getColumnIndexOrThrow(cur1, "vipBookLabel");
                    int idx47 = CursorUtil.getColumnIndexOrThrow(cur1, "bookVip");
                    int idx48 = CursorUtil.getColumnIndexOrThrow(cur1, "isVipPreempt");
                    int idx49 = CursorUtil.getColumnIndexOrThrow(cur1, "isShortStory");
                    int idx50 = CursorUtil.getColumnIndexOrThrow(cur1, "vert");
                    int idx51 = CursorUtil.getColumnIndexOrThrow(cur1, "horz");
                    // As in case 0, an empty result yields an empty list rather than null.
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
                        ExtendBook item = new ExtendBook(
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
            // Returns a single ExtendBook, or null for an empty result.
            case 2:
                // The single-row mapping lives in its own method; as in the other branches, the
                // statement is not released here.
                return queryFirstBook();
            // Reached for every queryType other than 0, 1 and 2.
            default:
                AppDatabase_Impl db2 = (AppDatabase_Impl) dao.target;
                Cursor cur2 = DBUtil.query(db2, statement, false, null);
                try {
                    // Reads only column 0 of the first row, and the int is autoboxed because
                    // call() returns Object. A first row holding 7 returns 7, and a result with no
                    // rows returns 0.
                    return cur2.moveToFirst() ? cur2.getInt(0) : 0;
                } finally {
                    // Closes the cursor after the return value has been computed, including when
                    // getInt throws.
                    cur2.close();
                }
        }
    }
}
