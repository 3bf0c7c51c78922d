/*
 * Provides one Room insert adapter per integer kind, and the kind picks both the INSERT statement
 * and the binder that fills it. Room builds the statement from createQuery the first time insert
 * needs it, then calls bind with each entity before the insert runs. The kind given at
 * construction must match the entity class later passed in, because bind casts without checking.
 * The companion helpers bindCover and bindUser are shared with RowUpdateAdapter, so their column
 * positions must stay in step with both files' SQL. The REPLACE kinds overwrite a row that
 * collides on a key, while the ABORT kinds throw on a conflict.
 */
package androidx.work.impl.model

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entity.AdsRecord
import entity.BookCover
import entity.BookInfo
import entity.BookShelfItem
import entity.FolderRecord
import entity.LibraryItem
import entity.ReadingStatistic
import entity.UserRecord

/**
 * The main database's insert adapters, one per [kind]: 9 stores book rows, 10 library rows,
 * 11 book_shelf rows, 14 queues history_op rows, 16 writes reading_statistic rows, 17 queues
 * shelf_op rows, 19 stores user rows. [insertRow] inserts one row.
 */
class RowInsertAdapter(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any>(database) {
    /**
     * Room only calls this when the statement is first built, not in the constructor, so an
     * unknown kind passes construction and throws IllegalStateException on the first insert.
     */
    override fun createQuery(): String = when (kind) {
        // There are 38 placeholders, and the vert and horz columns sit at positions 6 and 7, both
        // filled by one bindCover call.
        9 -> "INSERT OR REPLACE INTO `book` (`bookId`,`name`,`chapterCount`,`authorName`,`authorId`,`vert`,`horz`,`caption`,`shortCaption`,`category`,`subcategory`,`lastChapterId`,`lastChapterTitle`,`chapterUpdateTime`,`voteNumber`,`readNumber`,`status`,`label`,`tags`,`wordCount`,`sectionId`,`entireSubscribe`,`bookUpdateTime`,`chapterLatestUpdate`,`evaluation`,`bookUpdateState`,`score`,`bookTag`,`createTime`,`copyright`,`isOriginal`,`ageClass`,`authorHomeLink`,`totalPv`,`vipBookLabel`,`bookVip`,`isVipPreempt`,`isShortStory`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // There are 14 placeholders, filled strictly by position, so the i-th bind call lands in
        // the i-th column listed here whatever the entity field is called.
        10 -> "INSERT OR REPLACE INTO `library` (`bookId`,`chapterId`,`chapterPosition`,`indexPosition`,`chapterTitle`,`readTime`,`favorite`,`autoSubscribe`,`favTime`,`isGive`,`uid`,`badgeText`,`badgeColor`,`firstChapterId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // There are 25 placeholders, with vert and horz at positions 12 and 13, filled together by
        // bindCover.
        11 -> "INSERT OR REPLACE INTO `book_shelf` (`userId`,`sectionId`,`bookStatus`,`bookUpdate`,`bookChapters`,`lastChapterId`,`lastChapterTitle`,`isGive`,`bookId`,`bookName`,`subClassName`,`vert`,`horz`,`badgeText`,`badgeColor`,`tId`,`folderName`,`orderFile`,`order`,`top`,`createTime`,`bookUpdateState`,`bookChecked`,`totalPv`,`sourceTotalPv`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // Under OR ABORT, a row whose key already exists makes the statement fail with a
        // constraint exception instead of replacing the old row.
        14 -> "INSERT OR ABORT INTO `history_op` (`id`,`uid`,`bookId`,`chapterId`,`readTime`) VALUES (?,?,?,?,?)"
        // OR REPLACE lets a second insert for a row that collides on a key overwrite the stored
        // totals instead of failing.
        16 -> "INSERT OR REPLACE INTO `reading_statistic` (`date`,`userId`,`totalTimeSeconds`,`pendingTimeSeconds`) VALUES (?,?,?,?)"
        // This is an ABORT insert like history_op, with position 1 the id that bind may set to
        // NULL.
        17 -> "INSERT OR ABORT INTO `shelf_op` (`id`,`uid`,`bookId`,`op`) VALUES (?,?,?,?)"
        // The 21 columns are in exactly the order bindUser binds them, and the user update
        // statement reuses that order for its SET list.
        19 -> "INSERT OR REPLACE INTO `user` (`uid`,`nick`,`avatar`,`mobile`,`email`,`email_verify`,`regTime`,`vipLevel`,`vipTime`,`vipExpiredTime`,`coin`,`premium`,`dedicated_premium`,`checkedIn`,`vipState`,`lastLoginType`,`token`,`lastLoginTime`,`followAuthorNumber`,`user_identity`,`user_short_story`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> throw IllegalStateException("no insert adapter of kind $kind")
    }

    /**
     * Each branch casts to the entity class of its kind, so a mismatched object throws
     * ClassCastException. The bind indexes must follow the column order of the same kind's query,
     * and shifting one index moves every later value into the wrong column.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            9 -> {
                val row = entity as BookInfo
                statement.bindLong(1, row.bookId.toLong())
                statement.bindString(2, row.name)
                statement.bindLong(3, row.chapterCount.toLong())
                statement.bindString(4, row.authorName)
                statement.bindLong(5, row.authorId.toLong())
                // bindCover fills both 6 and 7, which is why the next bind starts at 8.
                bindCover(statement, 6, row.cover)
                statement.bindString(8, row.caption)
                statement.bindString(9, row.shortCaption)
                statement.bindString(10, row.category)
                statement.bindString(11, row.subcategory)
                statement.bindLong(12, row.lastChapterId.toLong())
                statement.bindString(13, row.lastChapterTitle)
                statement.bindLong(14, row.chapterUpdateTime)
                statement.bindLong(15, row.voteNumber.toLong())
                statement.bindLong(16, row.readNumber.toLong())
                statement.bindLong(17, row.status.toLong())
                statement.bindString(18, row.label)
                statement.bindString(19, row.tags)
                statement.bindLong(20, row.wordCount.toLong())
                statement.bindLong(21, row.sectionId.toLong())
                // Booleans are stored as integers, 1 for true and 0 for false, as in every branch
                // below.
                statement.bindLong(22, if (row.entireSubscribe) 1L else 0L)
                statement.bindLong(23, row.bookUpdateTime)
                statement.bindLong(24, row.chapterLatestUpdate)
                statement.bindString(25, row.evaluation)
                statement.bindLong(26, if (row.bookUpdateState) 1L else 0L)
                // The score is widened to a double and bound as a floating value rather than an
                // integer.
                statement.bindDouble(27, row.score.toDouble())
                statement.bindString(28, row.bookTag)
                statement.bindLong(29, row.createTime)
                statement.bindString(30, row.copyright)
                statement.bindLong(31, row.isOriginal.toLong())
                statement.bindString(32, row.ageClass)
                statement.bindString(33, row.authorHomeLink)
                statement.bindString(34, row.totalPv)
                statement.bindLong(35, row.vipBookLabel.toLong())
                statement.bindLong(36, row.bookVip.toLong())
                statement.bindLong(37, row.isVipPreempt.toLong())
                statement.bindLong(38, if (row.isShortStory) 1L else 0L)
            }
            // Library rows bind 14 values in order; indexes 7 and 8 take pinned and hidden as 1 or
            // 0 for the favorite and autoSubscribe columns.
            10 -> {
                val row = entity as LibraryItem
                statement.bindLong(1, row.bookId.toLong())
                statement.bindLong(2, row.chapterId.toLong())
                statement.bindLong(3, row.chapterPosition.toLong())
                statement.bindLong(4, row.indexPosition.toLong())
                statement.bindString(5, row.chapterTitle)
                statement.bindLong(6, row.readTime)
                statement.bindLong(7, if (row.pinned) 1L else 0L)
                statement.bindLong(8, if (row.hidden) 1L else 0L)
                statement.bindLong(9, row.readAt)
                statement.bindLong(10, row.readCount.toLong())
                statement.bindLong(11, row.userId.toLong())
                statement.bindString(12, row.badgeText)
                statement.bindString(13, row.badgeColor)
                statement.bindLong(14, row.badgeLevel.toLong())
            }
            // The shelf row follows the book pattern: the cover takes 12 and 13, so the binding
            // resumes at 14.
            11 -> {
                val row = entity as BookShelfItem
                statement.bindLong(1, row.userId.toLong())
                statement.bindLong(2, row.sectionId.toLong())
                statement.bindLong(3, row.bookStatus.toLong())
                statement.bindLong(4, row.bookUpdate)
                statement.bindLong(5, row.bookChapters.toLong())
                statement.bindLong(6, row.lastChapterId.toLong())
                statement.bindString(7, row.lastChapterTitle)
                statement.bindLong(8, row.isGive.toLong())
                statement.bindLong(9, row.bookId.toLong())
                statement.bindString(10, row.bookName)
                statement.bindString(11, row.subClassName)
                bindCover(statement, 12, row.cover)
                statement.bindString(14, row.badgeText)
                statement.bindString(15, row.badgeColor)
                statement.bindString(16, row.tId)
                statement.bindString(17, row.folderName)
                // Both order values are bound as doubles, so fractional orderings survive the
                // insert.
                statement.bindDouble(18, row.orderFile.toDouble())
                statement.bindDouble(19, row.order.toDouble())
                statement.bindLong(20, row.top.toLong())
                statement.bindLong(21, row.createTime)
                statement.bindLong(22, if (row.bookUpdateState) 1L else 0L)
                statement.bindLong(23, row.bookChecked.toLong())
                statement.bindString(24, row.totalPv)
                statement.bindLong(25, row.sourceTotalPv.toLong())
            }
            14 -> {
                // The history_op row (id, uid, bookId, chapterId, readTime) in its entity's field order.
                val row = entity as AdsRecord
                // A null id binds SQL NULL instead of throwing, and the other four columns are
                // always bound as integers.
                if (row.id == null) statement.bindNull(1) else statement.bindLong(1, row.id.toLong())
                statement.bindLong(2, row.bookId.toLong())
                statement.bindLong(3, row.assets.toLong())
                statement.bindLong(4, row.price.toLong())
                statement.bindLong(5, row.freePrice.toLong())
            }
            // The reading statistic binds the day, the user and two duration counts, each widened
            // to a long.
            16 -> {
                val row = entity as ReadingStatistic
                statement.bindLong(1, row.date.toLong())
                statement.bindLong(2, row.userId.toLong())
                statement.bindLong(3, row.totalDuration.toLong())
                statement.bindLong(4, row.duration.toLong())
            }
            17 -> {
                val row = entity as FolderRecord
                // As with history_op, a null id binds SQL NULL at position 1.
                if (row.id == null) statement.bindNull(1) else statement.bindLong(1, row.id.toLong())
                statement.bindLong(2, row.userId.toLong())
                statement.bindLong(3, row.bookId.toLong())
                statement.bindLong(4, row.recommendBid.toLong())
            }
            // The shared binder fills all 21 user columns, so the user insert and the user update
            // cannot drift apart in order.
            19 -> bindUser(statement, entity as UserRecord)
        }
    }

    /**
     * Room's insert acquires the shared statement, calls bind, executes the insert and releases
     * the statement; this returns nothing, so the new row id is not exposed.
     */
    fun insertRow(entity: Any) = insert(entity)

    /**
     * These helpers are public so that RowUpdateAdapter can reuse the same column positions.
     */
    companion object {
        /** Binds the embedded cover's vert and horz columns at [index] and [index] + 1. */
        fun bindCover(statement: SupportSQLiteStatement, index: Int, cover: BookCover?) {
            // A null cover and a null vert both bind NULL; for example, a cover with vert set and
            // horz null binds a string at index and NULL at index + 1.
            if (cover?.vert == null) statement.bindNull(index) else statement.bindString(index, cover.vert)
            if (cover?.horz == null) statement.bindNull(index + 1) else statement.bindString(index + 1, cover.horz)
        }

        /** Binds a user row's 21 columns from position 1 in the table's column order. */
        fun bindUser(statement: SupportSQLiteStatement, row: UserRecord) {
            // Positions run 1 to 21 here, and the user update appends its WHERE uid at 22.
            statement.bindLong(1, row.uid.toLong())
            statement.bindString(2, row.nick)
            statement.bindString(3, row.avatar)
            statement.bindString(4, row.mobile)
            statement.bindString(5, row.email)
            statement.bindLong(6, row.emailVerify.toLong())
            statement.bindLong(7, row.regTime)
            statement.bindLong(8, row.vipLevel.toLong())
            statement.bindLong(9, row.vipTime)
            statement.bindLong(10, row.vipExpiredTime)
            statement.bindLong(11, row.coin.toLong())
            statement.bindLong(12, row.premium.toLong())
            statement.bindLong(13, row.dedicatedPremium.toLong())
            statement.bindLong(14, if (row.checkedIn) 1L else 0L)
            statement.bindLong(15, if (row.vipState) 1L else 0L)
            statement.bindLong(16, row.lastLoginType.toLong())
            // A null token binds SQL NULL, and the !! after the null check cannot throw for a
            // value that stays unchanged in between.
            if (row.token == null) statement.bindNull(17) else statement.bindString(17, row.token!!)
            // A null lastLoginTime binds NULL the same way; otherwise the value is bound as a
            // long.
            if (row.lastLoginTime == null) statement.bindNull(18) else statement.bindLong(18, row.lastLoginTime!!)
            statement.bindLong(19, row.followAuthorNumber.toLong())
            statement.bindLong(20, row.userIdentity.toLong())
            statement.bindLong(21, if (row.userShortStory) 1L else 0L)
        }
    }
}
