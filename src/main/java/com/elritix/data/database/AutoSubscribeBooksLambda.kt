/*
 * Loads book rows for a list of ids with one parameterised query and maps each row to a BookInfo.
 * The SQL text gets one placeholder per id, each id is then bound in the same order, and the
 * column indexes are resolved by name once before the row loop reads them. The cover is rebuilt
 * from two nullable columns and integer flags become booleans by comparing with zero. The cursor
 * and the pooled statement are released in a finally block, so this happens whether mapping
 * finishes or throws.
 */
package com.elritix.data.database

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.appendPlaceholders
import dao.BookDao
import dao.BookDao as BookDao_Impl
import entity.BookCover
import entity.BookInfo

/**
 * Function object that maps a list of book ids to the matching BookInfo rows, reading
 * synchronously through the DAO's database.
 */
internal class AutoSubscribeBooksLambda(private val bookDao: BookDao) : (List<Int>) -> List<BookInfo> {

    override fun invoke(it: List<Int>): List<BookInfo> {
        // One array drives both the placeholder count and the binding loop, so the two always
        // agree; a duplicate id is bound twice, but an IN list still yields each matching row only
        // once.
        val bookIds = it.toIntArray()
        val dao = bookDao as BookDao_Impl
        val builder = StringBuilder()
        builder.append("select * from book where bookId in (")
        val length = bookIds.size
        // Example: ids [7, 9] give "select * from book where bookId in (?,?)", while an empty list
        // gives "in ()" with zero arguments.
        appendPlaceholders(builder, length)
        // The argument count passed to acquire equals the number of placeholders, so bind indexes
        // 1 to length are all valid.
        val statement = RoomSQLiteQuery.acquire(builder.append(")").toString(), length)
        // SQLite bind indexes start at 1, so for [7, 9] id 7 goes to index 1 and id 9 to index 2.
        var argIndex = 1
        for (bookId in bookIds) {
            statement.bindLong(argIndex, bookId.toLong())
            argIndex++
        }
        val database = dao.database
        // Room's guard that this blocking read is not made from inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them, not in
        // the order of the input ids.
        val cursor = query(database, statement, false, null)
        val books = try {
            // Every index is resolved before any row is read, so a missing column throws before
            // any BookInfo is built.
            val bookIdIndex = getColumnIndexOrThrow(cursor, "bookId")
            val nameIndex = getColumnIndexOrThrow(cursor, "name")
            val chapterCountIndex = getColumnIndexOrThrow(cursor, "chapterCount")
            val authorNameIndex = getColumnIndexOrThrow(cursor, "authorName")
            val authorIdIndex = getColumnIndexOrThrow(cursor, "authorId")
            val captionIndex = getColumnIndexOrThrow(cursor, "caption")
            val shortCaptionIndex = getColumnIndexOrThrow(cursor, "shortCaption")
            val categoryIndex = getColumnIndexOrThrow(cursor, "category")
            val subcategoryIndex = getColumnIndexOrThrow(cursor, "subcategory")
            val lastChapterIdIndex = getColumnIndexOrThrow(cursor, "lastChapterId")
            val lastChapterTitleIndex = getColumnIndexOrThrow(cursor, "lastChapterTitle")
            val chapterUpdateTimeIndex = getColumnIndexOrThrow(cursor, "chapterUpdateTime")
            val voteNumberIndex = getColumnIndexOrThrow(cursor, "voteNumber")
            val readNumberIndex = getColumnIndexOrThrow(cursor, "readNumber")
            val statusIndex = getColumnIndexOrThrow(cursor, "status")
            val labelIndex = getColumnIndexOrThrow(cursor, "label")
            val tagsIndex = getColumnIndexOrThrow(cursor, "tags")
            val wordCountIndex = getColumnIndexOrThrow(cursor, "wordCount")
            val sectionIdIndex = getColumnIndexOrThrow(cursor, "sectionId")
            val entireSubscribeIndex = getColumnIndexOrThrow(cursor, "entireSubscribe")
            val bookUpdateTimeIndex = getColumnIndexOrThrow(cursor, "bookUpdateTime")
            val chapterLatestUpdateIndex = getColumnIndexOrThrow(cursor, "chapterLatestUpdate")
            val evaluationIndex = getColumnIndexOrThrow(cursor, "evaluation")
            val bookUpdateStateIndex = getColumnIndexOrThrow(cursor, "bookUpdateState")
            val scoreIndex = getColumnIndexOrThrow(cursor, "score")
            val bookTagIndex = getColumnIndexOrThrow(cursor, "bookTag")
            val createTimeIndex = getColumnIndexOrThrow(cursor, "createTime")
            val copyrightIndex = getColumnIndexOrThrow(cursor, "copyright")
            val isOriginalIndex = getColumnIndexOrThrow(cursor, "isOriginal")
            val ageClassIndex = getColumnIndexOrThrow(cursor, "ageClass")
            val authorHomeLinkIndex = getColumnIndexOrThrow(cursor, "authorHomeLink")
            val totalPvIndex = getColumnIndexOrThrow(cursor, "totalPv")
            val vipBookLabelIndex = getColumnIndexOrThrow(cursor, "vipBookLabel")
            val bookVipIndex = getColumnIndexOrThrow(cursor, "bookVip")
            val isVipPreemptIndex = getColumnIndexOrThrow(cursor, "isVipPreempt")
            val isShortStoryIndex = getColumnIndexOrThrow(cursor, "isShortStory")
            val vertIndex = getColumnIndexOrThrow(cursor, "vert")
            val horzIndex = getColumnIndexOrThrow(cursor, "horz")
            // Presized to the row count so the list does not grow while rows are added.
            val result = ArrayList<BookInfo>(cursor.count)
            while (cursor.moveToNext()) {
                // The cover is embedded as the vert/horz columns; both null means no cover
                val cover = if (cursor.isNull(vertIndex) && cursor.isNull(horzIndex)) {
                    null
                } else {
                    BookCover(
                        if (cursor.isNull(vertIndex)) null else cursor.getString(vertIndex),
                        if (cursor.isNull(horzIndex)) null else cursor.getString(horzIndex)
                    )
                }
                // The argument order must match BookInfo's constructor; entireSubscribe,
                // bookUpdateState and isShortStory are stored as integers and read as true for any
                // non-zero value.
                result.add(
                    BookInfo(
                        cursor.getInt(bookIdIndex),
                        cursor.getString(nameIndex),
                        cursor.getInt(chapterCountIndex),
                        cursor.getString(authorNameIndex),
                        cursor.getInt(authorIdIndex),
                        cover,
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
                    )
                )
            }
            result
        } finally {
            // The cursor is closed before the statement goes back to Room's pool, and both steps
            // also run when a column lookup throws, so the exception propagates without leaving
            // either open.
            cursor.close()
            statement.release()
        }
        return books
    }
}
