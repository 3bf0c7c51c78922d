package dao

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndexOrThrow

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.work.impl.model.RowInsertAdapter
import com.elritix.data.database.AppDatabase_Impl
import dao.BookShelfQuery as BookShelfStatement
import androidx.room.util.query as roomQuery
import app.feedback.data.Book
import entity.BookCover
import entity.BookShelfItem
import typesetting.PageLayout
import model.TextLine
import net.lorrefen.foxnovel.R
import util.DisplayUtils as Dimensions

/**
 * Shared holder: built with a book and a context it keeps the reader page resources,
 * built with the database it keeps the book shelf statements.
 */
class BookShelfDao {
    /**
     * A Book for the page-drawing constructor and an AppDatabase_Impl for the database one. Every
     * method casts it, so calling a method from the other mode throws ClassCastException.
     */
    @JvmField val owner: Any
    /**
     * A TextPaint that drawPage restyles in reader mode, or the row inserter that insertBook calls
     * in database mode.
     */
    @JvmField val textPaintOrInserter: Any
    @JvmField val copyrightOrUpdateStatement: Any
    /**
     * The first age warning line with the book's age filled in, or the statement exposed as
     * deleteFolderStatement.
     */
    @JvmField val ageWarningOneOrStatement: Any
    /**
     * The age warning title, drawn highest in the warning block, or a statement kept in database
     * mode.
     */
    @JvmField val ageWarningTitleOrStatement: Any
    /**
     * The second age warning line, or the statement run by deleteByUser with the user id bound at
     * position 1.
     */
    @JvmField val ageWarningTwoOrDeleteStatement: Any
    /**
     * The third age warning line, drawn lowest on the page, or the statement run by deleteAll with
     * nothing bound.
     */
    @JvmField val ageWarningThreeOrClearStatement: Any
    /**
     * The cover page's title lines, filled from outside through the lines accessor and drawn one
     * per row by drawPage, or the four-argument statement run by updateOrderValues.
     */
    @JvmField val linesOrOrderStatement: Any
    /**
     * A Canvas reused for every drawPage call and pointed at the caller's bitmap only while
     * drawing, or the statement exposed as updateBookCounterStatement.
     */
    @JvmField val canvasOrStatement: Any
    /**
     * A Rect that receives each warning line's measured bounds so the line can be centred, or the
     * statement exposed as updateBookCounterDraftStatement.
     */
    @JvmField val boundsOrStatement: Any
    /**
     * An anti-aliased Paint for the age warning text, or the statement exposed as
     * updateBookCounterOrderStatement.
     */
    @JvmField val paintOrStatement: Any

    /**
     * Builds the reader-page mode: all strings are resolved once here, so later changes to the
     * book's age or the locale do not reach a page drawn by this object.
     */
    constructor(book: Book, context: Context) {
        owner = book
        textPaintOrInserter = TextPaint()
        copyrightOrUpdateStatement = context.getString(R.string.copyright_reader)
        ageWarningOneOrStatement =
            context.getString(R.string.age_warning_one, if (!book.age.isBlank()) book.age else "17+")
        ageWarningTitleOrStatement = context.getString(R.string.age_warning_title)
        ageWarningTwoOrDeleteStatement = context.getString(R.string.age_warning_two)
        ageWarningThreeOrClearStatement = context.getString(R.string.age_warning_three)
        // Starts empty, so drawPage draws no title lines until the caller adds them through lines.
        linesOrOrderStatement = ArrayList<TextLine>()
        canvasOrStatement = Canvas()
        boundsOrStatement = Rect()
        paintOrStatement = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * Builds the database mode, with each statement bound to the same database. Several statements
     * are constructed here without being kept in any field.
     */
    constructor(database: AppDatabase_Impl) {
        owner = database
        // The number passed along with the database selects the inserter's behaviour inside
        // RowInsertAdapter.
        textPaintOrInserter = RowInsertAdapter(database, 11)
        BookShelfStatement(database, 19)
        BookShelfStatement(database, 20)
        BookShelfStatement(database, 21)
        BookShelfStatement(database, 22)
        copyrightOrUpdateStatement = BookShelfStatement(database, 23)
        ageWarningOneOrStatement = BookShelfStatement(database, 24)
        BookShelfStatement(database, 25)
        ageWarningTitleOrStatement = BookShelfStatement(database, 26)
        ageWarningTwoOrDeleteStatement = BookShelfStatement(database, 9)
        ageWarningThreeOrClearStatement = BookShelfStatement(database, 10)
        linesOrOrderStatement = BookShelfStatement(database, 11)
        canvasOrStatement = BookShelfStatement(database, 12)
        boundsOrStatement = BookShelfStatement(database, 13)
        paintOrStatement = BookShelfStatement(database, 14)
        BookShelfStatement(database, 15)
        BookShelfStatement(database, 16)
        BookShelfStatement(database, 17)
        BookShelfStatement(database, 18)
    }

    /**
     * Runs the stored clear statement with no arguments bound.
     */
    fun deleteAll() {
        val database = owner as AppDatabase_Impl
        // Room's guard that fails when this blocking call is made inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val statement = ageWarningThreeOrClearStatement as BookShelfStatement
        val stmt = statement.acquire()
        // statement.release(stmt) runs even when c() or the update throws. k() runs only once c() has
        // returned.
        try {
            // The outer finally returns the statement to its pool even if beginTransaction or the
            // update throws. The inner finally ends the transaction, and it is committed only when
            // setTransactionSuccessful was reached.
            database.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            statement.release(stmt)
        }
    }

    /**
     * Binds value at position 1 and key at position 2 of the shared statement. deleteBook calls it
     * with (userId, bookId), so bookId lands at 1 and userId at 2.
     */
    fun updateShelfValue(key: Int, value: Int) {
        val database = owner as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        val statement = copyrightOrUpdateStatement as BookShelfStatement
        // Binding happens before the try, so a failure while binding leaves the acquired statement
        // unreleased.
        val stmt = statement.acquire()
        stmt.bindLong(1, value.toLong())
        stmt.bindLong(2, key.toLong())
        try {
            database.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            statement.release(stmt)
        }
    }

    fun drawPage(
        background: Drawable,
        bitmap: Bitmap,
        bookCover: Bitmap?,
        layout: PageLayout,
    ) {
        val pageWidth = layout.width
        val yEnd = layout.height
        val canvas = canvasOrStatement as Canvas
        // Points the shared Canvas at the target bitmap. The matching setBitmap(null) at the end
        // detaches it so the Canvas does not keep the bitmap.
        canvas.setBitmap(bitmap)
        background.draw(canvas)

        val bookMetrics = layout.config
        // The cover's top edge sits at five times the top margin. For example, a margin of 12
        // gives y = 60.
        val top = bookMetrics.topMargin() * 5 + 0.0f

        if (bookCover != null) {
            // The cover's left edge is a quarter of the page width in, with no scaling, so a cover
            // as wide as half the page appears centred.
            canvas.drawBitmap(bookCover, pageWidth / 4, top, null)
        }

        val textPaint = textPaintOrInserter as TextPaint
        val paints = layout.paints
        // Copies the title paint's settings and then forces a 24sp size and centre alignment on
        // the shared TextPaint.
        textPaint.apply {
            set(paints.titlePaint)
            textSize = Dimensions.sp(24.0f)
            textAlign = Paint.Align.CENTER
        }

        // Title lines start 42dp below a point two thirds of the page width under the cover top.
        // With pageWidth 900 and top 60, that is 600 + 60 + dp(42).
        var contentTexLinesTop = Dimensions.dp(42.0f) + pageWidth * 2f / 3f + top
        val interval = paints.lineHeight()
        val book = owner as Book
        // Each line is centred on its own width, and the y position steps down by the paint's line
        // height after every line.
        for (item in linesOrOrderStatement as ArrayList<*>) {
            val bn = item as TextLine
            val contentTexLineLeft = (pageWidth - bn.width) / 2f
            layout.drawLine(canvas, book.bookName, bn, contentTexLineLeft, contentTexLinesTop)
            contentTexLinesTop += interval
        }

        textPaint.apply {
            isFakeBoldText = false
        }

        // The warning paint takes the theme's text colour when the theme has one, else black, at
        // 12sp.
        val paint = paintOrStatement as Paint
        paint.apply {
            textSize = Dimensions.sp(12.0f)
            color = if (bookMetrics.theme.hasTextColor()) bookMetrics.theme.textColor() else Color.BLACK
        }
        //字体
        val metrics = paint.fontMetricsInt
        // fontMetricsInt.top is negative, so negating it and adding bottom gives the full line
        // height in pixels, for example -(-14) + 4 = 18.
        val metricsHeight = -metrics.top + metrics.bottom
        if (book.age.length != 0 && !book.age.isBlank() && book.age != "0+") {
            val lineHeight = metricsHeight.toFloat()
            // The baseline of the lowest warning line sits one line height plus the bottom margin
            // above the page bottom.
            val copyrightBottom = yEnd - lineHeight - bookMetrics.bottomMargin()
            val ageWarningThree = ageWarningThreeOrClearStatement as String
            val ageWarningTwo = ageWarningTwoOrDeleteStatement as String
            val ageWarningOne = ageWarningOneOrStatement as String
            val ageWarningTitle = ageWarningTitleOrStatement as String

            paint.run {
                val textLength = ageWarningThree.length
                val textBounds = boundsOrStatement as Rect

                getTextBounds(ageWarningThree, 0, textLength, textBounds)
                // Each line is centred by its measured bounds width. The lines above it are offset
                // by whole multiples of (dp(1.5f) + lineHeight): with a line height of 18 and
                // dp(1.5f) = 3, they sit 21, 42 and 63 pixels higher.
                canvas.drawText(ageWarningThree, 0, ageWarningThree.length, (pageWidth - textBounds.width()) / 2f, copyrightBottom, this)

                getTextBounds(ageWarningTwo, 0, ageWarningTwo.length, textBounds)
                canvas.drawText(ageWarningTwo, 0, ageWarningTwo.length, (pageWidth - textBounds.width()) / 2f, copyrightBottom - (Dimensions.dp(1.5f) + lineHeight), this)

                getTextBounds(ageWarningOne, 0, ageWarningOne.length, textBounds)
                canvas.drawText(ageWarningOne, 0, ageWarningOne.length, (pageWidth - textBounds.width()) / 2f, copyrightBottom - (Dimensions.dp(1.5f) + lineHeight) * 2f, this)

                // Only the title changes colour, to the theme text colour or a fixed grey. This
                // step comes after the three lines are drawn so they keep the earlier colour.
                color = if (bookMetrics.theme.hasTextColor()) bookMetrics.theme.textColor() else Color.parseColor("#FF838383")
                getTextBounds(ageWarningTitle, 0, ageWarningTitle.length, textBounds)

                canvas.drawText(ageWarningTitle, 0, ageWarningTitle.length, (pageWidth - textBounds.width()) / 2f, copyrightBottom - (Dimensions.dp(1.5f) + lineHeight) * 3f, this)
            }
        } else {
            val copyrightBottom = yEnd - metricsHeight - bookMetrics.bottomMargin()
            val copyrightText = copyrightOrUpdateStatement as String
            val copyrightPaint = paints.copyrightPaint
            val contentPaint = paints.contentPaint
            copyrightPaint.set(contentPaint)
            copyrightPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(copyrightText, pageWidth / 2f, Math.abs(contentPaint.ascent()) + copyrightBottom, copyrightPaint)
        }
        canvas.setBitmap(null)
    }

    /**
     * Returns every row for userId, highest `order` first. `order` is back-quoted because it is an
     * SQL keyword.
     */
    fun getBooksByUser(userId: Int): ArrayList<BookShelfItem> {
        val query = RoomSQLiteQuery.acquire("select * from book_shelf  where userId=? order by `order` desc", 1)
        query.bindLong(1, userId.toLong())
        val database = owner as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        // Runs the query without cancellation support; the cursor and the pooled query are both
        // freed in the finally block.
        val cursor: Cursor = roomQuery(database, query, false, null)
        try {
            // Each column index is looked up by name, so a renamed or missing column throws before
            // any row is read.
            val userIdIndex = getColumnIndexOrThrow(cursor, "userId")
            val sectionIdIndex = getColumnIndexOrThrow(cursor, "sectionId")
            val bookStatusIndex = getColumnIndexOrThrow(cursor, "bookStatus")
            val bookUpdateIndex = getColumnIndexOrThrow(cursor, "bookUpdate")
            val bookChaptersIndex = getColumnIndexOrThrow(cursor, "bookChapters")
            val lastChapterIdIndex = getColumnIndexOrThrow(cursor, "lastChapterId")
            val lastChapterTitleIndex = getColumnIndexOrThrow(cursor, "lastChapterTitle")
            val isGiveIndex = getColumnIndexOrThrow(cursor, "isGive")
            val bookIdIndex = getColumnIndexOrThrow(cursor, "bookId")
            val bookNameIndex = getColumnIndexOrThrow(cursor, "bookName")
            val subClassNameIndex = getColumnIndexOrThrow(cursor, "subClassName")
            val badgeTextIndex = getColumnIndexOrThrow(cursor, "badgeText")
            val badgeColorIndex = getColumnIndexOrThrow(cursor, "badgeColor")
            val tIdIndex = getColumnIndexOrThrow(cursor, "tId")
            val folderNameIndex = getColumnIndexOrThrow(cursor, "folderName")
            val orderFileIndex = getColumnIndexOrThrow(cursor, "orderFile")
            val orderIndex = getColumnIndexOrThrow(cursor, "order")
            val topIndex = getColumnIndexOrThrow(cursor, "top")
            val createTimeIndex = getColumnIndexOrThrow(cursor, "createTime")
            val bookUpdateStateIndex = getColumnIndexOrThrow(cursor, "bookUpdateState")
            val bookCheckedIndex = getColumnIndexOrThrow(cursor, "bookChecked")
            val totalPvIndex = getColumnIndexOrThrow(cursor, "totalPv")
            val sourceTotalPvIndex = getColumnIndexOrThrow(cursor, "sourceTotalPv")
            val vertIndex = getColumnIndexOrThrow(cursor, "vert")
            val horzIndex = getColumnIndexOrThrow(cursor, "horz")
            // Sized from the row count, so the list does not need to grow while rows are added.
            val list = ArrayList<BookShelfItem>(cursor.count)
            while (cursor.moveToNext()) {
                val itemUserId = cursor.getInt(userIdIndex)
                val sectionId = cursor.getInt(sectionIdIndex)
                val bookStatus = cursor.getInt(bookStatusIndex)
                val bookUpdate = cursor.getLong(bookUpdateIndex)
                val bookChapters = cursor.getInt(bookChaptersIndex)
                val lastChapterId = cursor.getInt(lastChapterIdIndex)
                val lastChapterTitle = cursor.getString(lastChapterTitleIndex)
                val isGive = cursor.getInt(isGiveIndex)
                val bookId = cursor.getInt(bookIdIndex)
                val bookName = cursor.getString(bookNameIndex)
                val subClassName = cursor.getString(subClassNameIndex)
                val badgeText = cursor.getString(badgeTextIndex)
                val badgeColor = cursor.getString(badgeColorIndex)
                val tId = cursor.getString(tIdIndex)
                val folderName = cursor.getString(folderNameIndex)
                val orderFile = cursor.getFloat(orderFileIndex)
                val order = cursor.getFloat(orderIndex)
                val top = cursor.getInt(topIndex)
                val createTime = cursor.getLong(createTimeIndex)
                // The stored integer becomes true for any non-zero value.
                val bookUpdateState = cursor.getInt(bookUpdateStateIndex) != 0
                val bookChecked = cursor.getInt(bookCheckedIndex)
                val totalPv = cursor.getString(totalPvIndex)
                val sourceTotalPv = cursor.getInt(sourceTotalPvIndex)
                // A cover object is built only when at least one of vert and horz is non-null, and
                // the missing side stays null inside it. When both are null, the item gets no
                // cover.
                val cover = if (cursor.isNull(vertIndex) && cursor.isNull(horzIndex)) {
                    null
                } else {
                    val vert = if (cursor.isNull(vertIndex)) null else cursor.getString(vertIndex)
                    val horz = if (cursor.isNull(horzIndex)) null else cursor.getString(horzIndex)
                    BookCover(vert, horz)
                }
                list.add(
                    BookShelfItem(
                        itemUserId, sectionId, bookStatus, bookUpdate, bookChapters, lastChapterId, lastChapterTitle,
                        isGive, bookId, bookName, subClassName, cover, badgeText, badgeColor, tId, folderName,
                        orderFile, order, top, createTime, bookUpdateState, bookChecked, totalPv, sourceTotalPv
                    )
                )
            }
            // An empty result gives an empty list, never null.
            return list
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * The aggregate always returns one row. With no matching rows its value is NULL, which the
     * cursor's getFloat reads as 0.0.
     */
    fun getMaxOrder(userId: Int): Float {
        val query = RoomSQLiteQuery.acquire("select max(`order`) from book_shelf where userId=?", 1)
        query.bindLong(1, userId.toLong())
        val database = owner as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = roomQuery(database, query, false, null)
        try {
            return if (cursor.moveToFirst()) cursor.getFloat(0) else 0.0f
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Works like getMaxOrder on the orderFile column, with the same 0.0 result when the user has
     * no rows.
     */
    fun getMaxOrderFile(userId: Int): Float {
        val query = RoomSQLiteQuery.acquire("select max(orderFile) from book_shelf where userId=?", 1)
        query.bindLong(1, userId.toLong())
        val database = owner as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = roomQuery(database, query, false, null)
        try {
            return if (cursor.moveToFirst()) cursor.getFloat(0) else 0.0f
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Selects rows whose userId is zero or negative and whose bookId is positive. No ORDER BY is
     * given, so row order is whatever the database returns.
     */
    fun getGuestBooks(): ArrayList<BookShelfItem> {
        val query = RoomSQLiteQuery.acquire("select * from book_shelf where userId<=0 and bookId > 0", 0)
        val database = owner as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = roomQuery(database, query, false, null)
        // Maps rows exactly as getBooksByUser does, including the rule that a cover object is
        // built only when vert or horz is non-null.
        try {
            val userIdIndex = getColumnIndexOrThrow(cursor, "userId")
            val sectionIdIndex = getColumnIndexOrThrow(cursor, "sectionId")
            val bookStatusIndex = getColumnIndexOrThrow(cursor, "bookStatus")
            val bookUpdateIndex = getColumnIndexOrThrow(cursor, "bookUpdate")
            val bookChaptersIndex = getColumnIndexOrThrow(cursor, "bookChapters")
            val lastChapterIdIndex = getColumnIndexOrThrow(cursor, "lastChapterId")
            val lastChapterTitleIndex = getColumnIndexOrThrow(cursor, "lastChapterTitle")
            val isGiveIndex = getColumnIndexOrThrow(cursor, "isGive")
            val bookIdIndex = getColumnIndexOrThrow(cursor, "bookId")
            val bookNameIndex = getColumnIndexOrThrow(cursor, "bookName")
            val subClassNameIndex = getColumnIndexOrThrow(cursor, "subClassName")
            val badgeTextIndex = getColumnIndexOrThrow(cursor, "badgeText")
            val badgeColorIndex = getColumnIndexOrThrow(cursor, "badgeColor")
            val tIdIndex = getColumnIndexOrThrow(cursor, "tId")
            val folderNameIndex = getColumnIndexOrThrow(cursor, "folderName")
            val orderFileIndex = getColumnIndexOrThrow(cursor, "orderFile")
            val orderIndex = getColumnIndexOrThrow(cursor, "order")
            val topIndex = getColumnIndexOrThrow(cursor, "top")
            val createTimeIndex = getColumnIndexOrThrow(cursor, "createTime")
            val bookUpdateStateIndex = getColumnIndexOrThrow(cursor, "bookUpdateState")
            val bookCheckedIndex = getColumnIndexOrThrow(cursor, "bookChecked")
            val totalPvIndex = getColumnIndexOrThrow(cursor, "totalPv")
            val sourceTotalPvIndex = getColumnIndexOrThrow(cursor, "sourceTotalPv")
            val vertIndex = getColumnIndexOrThrow(cursor, "vert")
            val horzIndex = getColumnIndexOrThrow(cursor, "horz")
            val list = ArrayList<BookShelfItem>(cursor.count)
            while (cursor.moveToNext()) {
                val itemUserId = cursor.getInt(userIdIndex)
                val sectionId = cursor.getInt(sectionIdIndex)
                val bookStatus = cursor.getInt(bookStatusIndex)
                val bookUpdate = cursor.getLong(bookUpdateIndex)
                val bookChapters = cursor.getInt(bookChaptersIndex)
                val lastChapterId = cursor.getInt(lastChapterIdIndex)
                val lastChapterTitle = cursor.getString(lastChapterTitleIndex)
                val isGive = cursor.getInt(isGiveIndex)
                val bookId = cursor.getInt(bookIdIndex)
                val bookName = cursor.getString(bookNameIndex)
                val subClassName = cursor.getString(subClassNameIndex)
                val badgeText = cursor.getString(badgeTextIndex)
                val badgeColor = cursor.getString(badgeColorIndex)
                val tId = cursor.getString(tIdIndex)
                val folderName = cursor.getString(folderNameIndex)
                val orderFile = cursor.getFloat(orderFileIndex)
                val order = cursor.getFloat(orderIndex)
                val top = cursor.getInt(topIndex)
                val createTime = cursor.getLong(createTimeIndex)
                val bookUpdateState = cursor.getInt(bookUpdateStateIndex) != 0
                val bookChecked = cursor.getInt(bookCheckedIndex)
                val totalPv = cursor.getString(totalPvIndex)
                val sourceTotalPv = cursor.getInt(sourceTotalPvIndex)
                val cover = if (cursor.isNull(vertIndex) && cursor.isNull(horzIndex)) {
                    null
                } else {
                    val vert = if (cursor.isNull(vertIndex)) null else cursor.getString(vertIndex)
                    val horz = if (cursor.isNull(horzIndex)) null else cursor.getString(horzIndex)
                    BookCover(vert, horz)
                }
                list.add(
                    BookShelfItem(
                        itemUserId, sectionId, bookStatus, bookUpdate, bookChapters, lastChapterId, lastChapterTitle,
                        isGive, bookId, bookName, subClassName, cover, badgeText, badgeColor, tId, folderName,
                        orderFile, order, top, createTime, bookUpdateState, bookChecked, totalPv, sourceTotalPv
                    )
                )
            }
            // No matching rows give an empty list.
            return list
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Counts only rows with a positive bookId. A count(*) row is returned even for zero matches,
     * so a user with no books gives 0.
     */
    fun countBooks(userId: Int): Int? {
        val query = RoomSQLiteQuery.acquire("select count(*) from book_shelf where userId=? and bookId >0", 1)
        query.bindLong(1, userId.toLong())
        val database = owner as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = roomQuery(database, query, false, null)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Looks up a single row by user and tId among rows with a positive bookId. Only the first
     * cursor row is read, and without an ORDER BY the choice among duplicates is not fixed.
     */
    fun getBookByTid(userId: Int, tId: String): BookShelfItem? {
        val query = RoomSQLiteQuery.acquire("select * from book_shelf where userId=? and tId = ? and bookId > 0", 2)
        query.bindLong(1, userId.toLong())
        query.bindString(2, tId)
        val database = owner as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = roomQuery(database, query, false, null)
        try {
            val userIdIndex = getColumnIndexOrThrow(cursor, "userId")
            val sectionIdIndex = getColumnIndexOrThrow(cursor, "sectionId")
            val bookStatusIndex = getColumnIndexOrThrow(cursor, "bookStatus")
            val bookUpdateIndex = getColumnIndexOrThrow(cursor, "bookUpdate")
            val bookChaptersIndex = getColumnIndexOrThrow(cursor, "bookChapters")
            val lastChapterIdIndex = getColumnIndexOrThrow(cursor, "lastChapterId")
            val lastChapterTitleIndex = getColumnIndexOrThrow(cursor, "lastChapterTitle")
            val isGiveIndex = getColumnIndexOrThrow(cursor, "isGive")
            val bookIdIndex = getColumnIndexOrThrow(cursor, "bookId")
            val bookNameIndex = getColumnIndexOrThrow(cursor, "bookName")
            val subClassNameIndex = getColumnIndexOrThrow(cursor, "subClassName")
            val badgeTextIndex = getColumnIndexOrThrow(cursor, "badgeText")
            val badgeColorIndex = getColumnIndexOrThrow(cursor, "badgeColor")
            val tIdIndex = getColumnIndexOrThrow(cursor, "tId")
            val folderNameIndex = getColumnIndexOrThrow(cursor, "folderName")
            val orderFileIndex = getColumnIndexOrThrow(cursor, "orderFile")
            val orderIndex = getColumnIndexOrThrow(cursor, "order")
            val topIndex = getColumnIndexOrThrow(cursor, "top")
            val createTimeIndex = getColumnIndexOrThrow(cursor, "createTime")
            val bookUpdateStateIndex = getColumnIndexOrThrow(cursor, "bookUpdateState")
            val bookCheckedIndex = getColumnIndexOrThrow(cursor, "bookChecked")
            val totalPvIndex = getColumnIndexOrThrow(cursor, "totalPv")
            val sourceTotalPvIndex = getColumnIndexOrThrow(cursor, "sourceTotalPv")
            val vertIndex = getColumnIndexOrThrow(cursor, "vert")
            val horzIndex = getColumnIndexOrThrow(cursor, "horz")
            // Remains null when no row matches.
            var item: BookShelfItem? = null
            if (cursor.moveToFirst()) {
                val itemUserId = cursor.getInt(userIdIndex)
                val sectionId = cursor.getInt(sectionIdIndex)
                val bookStatus = cursor.getInt(bookStatusIndex)
                val bookUpdate = cursor.getLong(bookUpdateIndex)
                val bookChapters = cursor.getInt(bookChaptersIndex)
                val lastChapterId = cursor.getInt(lastChapterIdIndex)
                val lastChapterTitle = cursor.getString(lastChapterTitleIndex)
                val isGive = cursor.getInt(isGiveIndex)
                val bookId = cursor.getInt(bookIdIndex)
                val bookName = cursor.getString(bookNameIndex)
                val subClassName = cursor.getString(subClassNameIndex)
                val badgeText = cursor.getString(badgeTextIndex)
                val badgeColor = cursor.getString(badgeColorIndex)
                val itemTId = cursor.getString(tIdIndex)
                val folderName = cursor.getString(folderNameIndex)
                val orderFile = cursor.getFloat(orderFileIndex)
                val order = cursor.getFloat(orderIndex)
                val top = cursor.getInt(topIndex)
                val createTime = cursor.getLong(createTimeIndex)
                val bookUpdateState = cursor.getInt(bookUpdateStateIndex) != 0
                val bookChecked = cursor.getInt(bookCheckedIndex)
                val totalPv = cursor.getString(totalPvIndex)
                val sourceTotalPv = cursor.getInt(sourceTotalPvIndex)
                val cover = if (cursor.isNull(vertIndex) && cursor.isNull(horzIndex)) {
                    null
                } else {
                    val vert = if (cursor.isNull(vertIndex)) null else cursor.getString(vertIndex)
                    // The test is the reverse of the vert line but gives the same result: the
                    // column's string, or null when the column is NULL.
                    val horz = if (!cursor.isNull(horzIndex)) cursor.getString(horzIndex) else null
                    BookCover(vert, horz)
                }
                item = BookShelfItem(
                    itemUserId, sectionId, bookStatus, bookUpdate, bookChapters, lastChapterId, lastChapterTitle,
                    isGive, bookId, bookName, subClassName, cover, badgeText, badgeColor, itemTId, folderName,
                    orderFile, order, top, createTime, bookUpdateState, bookChecked, totalPv, sourceTotalPv
                )
            }
            return item
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Wraps the single insert in its own transaction. The transaction rolls back if insertRow
     * throws, because setTransactionSuccessful is then skipped.
     */
    fun insertBook(book: BookShelfItem) {
        val database = owner as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (textPaintOrInserter as RowInsertAdapter).insertRow(book)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Binds two integers and two floats in positional order 1 to 4. updateOrder passes (userId,
     * order, orderFile, bookId) into them in that order.
     */
    fun updateOrderValues(firstKey: Int, firstValue: Float, secondValue: Float, secondKey: Int) {
        val database = owner as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        val statement = linesOrOrderStatement as BookShelfStatement
        val stmt = statement.acquire()
        stmt.bindLong(1, firstKey.toLong())
        // The floats are widened to double because SQLite binds real numbers as double.
        stmt.bindDouble(2, firstValue.toDouble())
        stmt.bindDouble(3, secondValue.toDouble())
        stmt.bindLong(4, secondKey.toLong())
        try {
            database.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            statement.release(stmt)
        }
    }

    /**
     * Binds only the user id at position 1 of the delete statement before running it in a
     * transaction.
     */
    fun deleteByUser(userId: Int) {
        val database = owner as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        val statement = ageWarningTwoOrDeleteStatement as BookShelfStatement
        val stmt = statement.acquire()
        stmt.bindLong(1, userId.toLong())
        try {
            database.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            statement.release(stmt)
        }
    }

    /** The cover page's title lines (book-built only), as the page view fills them. */
    @Suppress("UNCHECKED_CAST")
    val lines: ArrayList<TextLine>
        get() = linesOrOrderStatement as ArrayList<TextLine>

    /** The database and statements under the names the shelf sync code uses (database-built only). */
    val database: AppDatabase_Impl
        get() = owner as AppDatabase_Impl

    /** Sets orderFile of a book row by tId and user. */
    val updateBookCounterStatement: BookShelfStatement
        get() = canvasOrStatement as BookShelfStatement

    /** Sets order of a folder row by tId, folder name and user. */
    val updateBookCounterDraftStatement: BookShelfStatement
        get() = boundsOrStatement as BookShelfStatement

    /** Sets order of a book row by tId and user. */
    val updateBookCounterOrderStatement: BookShelfStatement
        get() = paintOrStatement as BookShelfStatement

    /** Deletes a folder row by folder name and user. */
    val deleteFolderStatement: BookShelfStatement
        get() = ageWarningOneOrStatement as BookShelfStatement

    /**
     * Forwards to updateShelfValue as (key = userId, value = bookId), which binds bookId at
     * position 1 and userId at position 2.
     */
    fun deleteBook(userId: Int, bookId: Int) = updateShelfValue(userId, bookId)

    /** Puts each row on the shelf (the first-run shelf's books). */
    fun insert(items: List<BookShelfItem>) = items.forEach { insertBook(it) }

    /**
     * Keeps the argument order unchanged, so the bind positions are userId 1, order 2, orderFile 3
     * and bookId 4.
     */
    fun updateOrder(userId: Int, order: Float, orderFile: Float, bookId: Int) =
        updateOrderValues(userId, order, orderFile, bookId)

    /** Deletes a book row by book id and user (database-built only). */
    val deleteStatement: BookShelfStatement
        get() = copyrightOrUpdateStatement as BookShelfStatement
}
