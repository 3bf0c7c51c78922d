/*
 * Supplies Room's open helper with the SQL for one of three databases, picked by kind. The
 * constructor fixes both the schema version handed to the Delegate and a list of CREATE
 * statements. createAllTables runs that list in order, and dropAllTables turns each entry into a
 * matching DROP, so the companion's strings are the single source for creating and dropping alike.
 * onOpen hands the opened connection back to the held RoomDatabase through a reflective call, so
 * it needs the same instance that this helper serves.
 */
package androidx.work.impl

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Creates and opens the tables of the app's Room databases: [kind] 5 is the user action database
 * (user_action_show_time), 33 the main database (schema version 33, its tables and views, the two
 * small tables included), any other kind the comment database (comment_like).
 */
class DatabaseOpenDelegate(private val database: RoomDatabase, private val kind: Int = 0) :
    RoomOpenHelper.Delegate(if (kind == MAIN) MAIN else 1) {
    /**
     * Built once per delegate from the companion's constants. Kind 5 gets one statement, kind 33
     * gets 23 (MAIN_SCHEMA's 19 tables and 2 views, then the user action and comment tables), and
     * every other kind, the default 0 included, gets the comment table alone.
     */
    private val statements = when (kind) {
        // Kind 5 is matched before MAIN, but the two values never overlap, so the branch order
        // does not change the result.
        5 -> listOf(USER_ACTION)
        // List plus String builds a new list each time, leaving MAIN_SCHEMA unchanged. The two
        // small tables are appended after the views.
        MAIN -> MAIN_SCHEMA + USER_ACTION + COMMENT_LIKE
        else -> listOf(COMMENT_LIKE)
    }

    /**
     * Statements run one per execSQL call, in list order. Because each one says IF NOT EXISTS,
     * running this on a database that already has some of the tables skips those tables instead of
     * failing.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        // A failing statement throws out of forEach, so any statements after it in the list are
        // not run.
        statements.forEach { db.execSQL(it) }
    }

    /**
     * Uses the same list as createAllTables, so the set of dropped objects always matches the set
     * created for this kind.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // The pattern keeps the object type and the backquoted name and throws away the rest of
        // the line. For example, "CREATE TABLE IF NOT EXISTS `comment_like` (...)" becomes "DROP
        // TABLE IF EXISTS `comment_like`", and the extend_book view becomes "DROP VIEW IF EXISTS
        // `extend_book`". A statement that does not fit the pattern is passed through unchanged,
        // since replace leaves text with no match as it was.
        statements.forEach { db.execSQL(it.replace(Regex("CREATE (TABLE|VIEW) IF NOT EXISTS (`\\w+`).*"), "DROP $1 IF EXISTS $2")) }
    }

    /**
     * Left empty, so nothing runs after the tables are first created beyond what createAllTables
     * already did.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {}

    /** Starts the database's invalidation tracking, as a generated _Impl's own delegate does. */
    override fun onOpen(db: SupportSQLiteDatabase) {
        // getDeclaredMethod searches only RoomDatabase's own declarations, not the subclass.
        // isAccessible lets the call through Java access checks. If no method has that name and
        // parameter type, opening throws NoSuchMethodException.
        RoomDatabase::class.java.getDeclaredMethod("internalInitInvalidationTracker", SupportSQLiteDatabase::class.java)
            .apply { isAccessible = true }.invoke(database, db)
    }

    /**
     * These strings are compile-time or load-time constants shared by every delegate, whatever its
     * kind.
     */
    companion object {
        /**
         * Serves both as the kind value that selects the main schema and as the version passed to
         * the Delegate. Any other kind opens with version 1.
         */
        const val MAIN = 33
        /**
         * Used by kind 5 and by the main database. Its id is a plain INTEGER key supplied by the
         * caller, not AUTOINCREMENT.
         */
        private const val USER_ACTION = "CREATE TABLE IF NOT EXISTS `user_action_show_time` (`id` INTEGER NOT NULL, `showTime` INTEGER NOT NULL, `floatDialogClose` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        /**
         * Used by the main database and by every kind other than 5 and 33. It has one row per id,
         * holding an integer like value.
         */
        private const val COMMENT_LIKE = "CREATE TABLE IF NOT EXISTS `comment_like` (`id` INTEGER NOT NULL, `like` INTEGER NOT NULL, PRIMARY KEY(`id`))"

        /** The main database's tables (columns as its entities and DAO queries name them), then its views. */
        private val MAIN_SCHEMA = listOf(
            "CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER NOT NULL, `nick` TEXT NOT NULL, `avatar` TEXT NOT NULL, `mobile` TEXT NOT NULL, `email` TEXT NOT NULL, `email_verify` INTEGER NOT NULL, `regTime` INTEGER NOT NULL, `vipLevel` INTEGER NOT NULL, `vipTime` INTEGER NOT NULL, `vipExpiredTime` INTEGER NOT NULL, `coin` INTEGER NOT NULL, `premium` INTEGER NOT NULL, `dedicated_premium` INTEGER NOT NULL, `checkedIn` INTEGER NOT NULL, `vipState` INTEGER NOT NULL, `lastLoginType` INTEGER NOT NULL, `token` TEXT, `lastLoginTime` INTEGER, `followAuthorNumber` INTEGER NOT NULL, `user_identity` INTEGER NOT NULL, `user_short_story` INTEGER NOT NULL, `marked` INTEGER NOT NULL DEFAULT 0, `amount` INTEGER NOT NULL DEFAULT 0, `limit` INTEGER NOT NULL DEFAULT 0, `dateline` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`uid`))",
            "CREATE TABLE IF NOT EXISTS `book` (`bookId` INTEGER NOT NULL, `name` TEXT NOT NULL, `chapterCount` INTEGER NOT NULL, `authorName` TEXT NOT NULL, `authorId` INTEGER NOT NULL, `vert` TEXT, `horz` TEXT, `caption` TEXT NOT NULL, `shortCaption` TEXT NOT NULL, `category` TEXT NOT NULL, `subcategory` TEXT NOT NULL, `lastChapterId` INTEGER NOT NULL, `lastChapterTitle` TEXT NOT NULL, `chapterUpdateTime` INTEGER NOT NULL, `voteNumber` INTEGER NOT NULL, `readNumber` INTEGER NOT NULL, `status` INTEGER NOT NULL, `label` TEXT NOT NULL, `tags` TEXT NOT NULL, `wordCount` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `entireSubscribe` INTEGER NOT NULL, `bookUpdateTime` INTEGER NOT NULL, `chapterLatestUpdate` INTEGER NOT NULL, `evaluation` TEXT NOT NULL, `bookUpdateState` INTEGER NOT NULL, `score` REAL NOT NULL, `bookTag` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `copyright` TEXT NOT NULL, `isOriginal` INTEGER NOT NULL, `ageClass` TEXT NOT NULL, `authorHomeLink` TEXT NOT NULL, `totalPv` TEXT NOT NULL, `vipBookLabel` INTEGER NOT NULL, `bookVip` INTEGER NOT NULL, `isVipPreempt` INTEGER NOT NULL, `isShortStory` INTEGER NOT NULL, PRIMARY KEY(`bookId`))",
            "CREATE TABLE IF NOT EXISTS `library` (`bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `chapterPosition` INTEGER NOT NULL, `indexPosition` INTEGER NOT NULL, `chapterTitle` TEXT NOT NULL, `readTime` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `autoSubscribe` INTEGER NOT NULL, `favTime` INTEGER NOT NULL, `isGive` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `badgeText` TEXT NOT NULL, `badgeColor` TEXT NOT NULL, `firstChapterId` INTEGER NOT NULL, PRIMARY KEY(`bookId`, `uid`))",
            "CREATE TABLE IF NOT EXISTS `reading_statistic` (`date` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `totalTimeSeconds` INTEGER NOT NULL, `pendingTimeSeconds` INTEGER NOT NULL, PRIMARY KEY(`date`, `userId`))",
            "CREATE TABLE IF NOT EXISTS `payment_order` (`orderId` TEXT NOT NULL, `currency` TEXT NOT NULL, `coin` INTEGER NOT NULL, `premium` INTEGER NOT NULL, `price` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `status` INTEGER NOT NULL, `skuId` TEXT NOT NULL, `expiryTime` INTEGER NOT NULL, `channel` TEXT NOT NULL, `type` INTEGER NOT NULL, `purchaseToken` TEXT, PRIMARY KEY(`orderId`))",
            "CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER NOT NULL DEFAULT 0, `bookId` INTEGER NOT NULL DEFAULT 0, `chapterId` INTEGER NOT NULL DEFAULT 0, `chapterPosition` INTEGER NOT NULL DEFAULT 0, `ver` INTEGER NOT NULL, `bid` INTEGER NOT NULL, `iid` INTEGER, `itp` INTEGER NOT NULL, `sub` TEXT NOT NULL, `stp` TEXT NOT NULL, `cat` INTEGER NOT NULL, `num` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `ads_config` (`id` TEXT NOT NULL, `userId` INTEGER NOT NULL, `platform` TEXT NOT NULL, `page` TEXT NOT NULL, `pageTitle` TEXT NOT NULL, `desc` TEXT NOT NULL, `reward` INTEGER NOT NULL, `showNum` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `lastShowTime` INTEGER NOT NULL, `totalNum` INTEGER NOT NULL, `versionId` INTEGER NOT NULL, `pageId` INTEGER NOT NULL, `advertisType` INTEGER NOT NULL, `nextAdIntervalTime` INTEGER NOT NULL, `loopUnit` TEXT NOT NULL, `loopNum` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `book_shelf` (`userId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `bookStatus` INTEGER NOT NULL, `bookUpdate` INTEGER NOT NULL, `bookChapters` INTEGER NOT NULL, `lastChapterId` INTEGER NOT NULL, `lastChapterTitle` TEXT NOT NULL, `isGive` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `subClassName` TEXT NOT NULL, `vert` TEXT, `horz` TEXT, `badgeText` TEXT NOT NULL, `badgeColor` TEXT NOT NULL, `tId` TEXT NOT NULL, `folderName` TEXT NOT NULL, `orderFile` REAL NOT NULL, `order` REAL NOT NULL, `top` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `bookUpdateState` INTEGER NOT NULL, `bookChecked` INTEGER NOT NULL, `totalPv` TEXT NOT NULL, `sourceTotalPv` INTEGER NOT NULL, `topSort` REAL NOT NULL DEFAULT 0, `noTopSort` REAL NOT NULL DEFAULT 0, PRIMARY KEY(`userId`, `bookId`))",
            "CREATE TABLE IF NOT EXISTS `download` (`userId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `subClassName` TEXT NOT NULL, `vert` TEXT, `horz` TEXT, `downloadState` INTEGER NOT NULL, `downloadedChapterNum` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `downloadingChapterNum` INTEGER NOT NULL, PRIMARY KEY(`userId`, `bookId`))",
            "CREATE TABLE IF NOT EXISTS `shelf_op` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `op` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `history_op` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `readTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `keyword` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `search_keyword_history` (`keyword` TEXT NOT NULL, PRIMARY KEY(`keyword`))",
            "CREATE TABLE IF NOT EXISTS `subscribe` (`userId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `entire` INTEGER NOT NULL, PRIMARY KEY(`userId`, `bookId`, `chapterId`))",
            "CREATE TABLE IF NOT EXISTS `book_state` (`userId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, PRIMARY KEY(`userId`, `bookId`))",
            "CREATE TABLE IF NOT EXISTS `shelf_book_ref` (`userId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `folderId` INTEGER NOT NULL, `removed` INTEGER NOT NULL, PRIMARY KEY(`userId`, `bookId`, `folderId`))",
            "CREATE TABLE IF NOT EXISTS `history` (`userId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `lastPostId` INTEGER NOT NULL, `lastPosition` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `isSync` INTEGER NOT NULL, `chapterUpdateDate` INTEGER NOT NULL, `chapterNum` INTEGER NOT NULL, `lastUnlockDate` INTEGER NOT NULL, `postId` INTEGER NOT NULL, PRIMARY KEY(`userId`, `bookId`))",
            "CREATE TABLE IF NOT EXISTS `book_comment` (`bookId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `lastComment` TEXT NOT NULL, `secondHot` TEXT NOT NULL, `secondHotUrl` TEXT NOT NULL, `secondHotUserId` INTEGER NOT NULL, `commentNum` INTEGER NOT NULL, `commentNumShow` TEXT NOT NULL, `lastCommentDate` INTEGER NOT NULL, `lastCloudUpdateDate` INTEGER NOT NULL, `lastLocalUpdateDate` INTEGER NOT NULL, `recommend` INTEGER NOT NULL, PRIMARY KEY(`bookId`))",
            "CREATE TABLE IF NOT EXISTS `PopupActEntity` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE VIEW IF NOT EXISTS `extend_book` AS SELECT * FROM book INNER JOIN library ON book.bookId = library.bookId",
            "CREATE VIEW IF NOT EXISTS `extend_book_shelf` AS SELECT * FROM book_shelf LEFT JOIN library ON book_shelf.bookId = library.bookId AND book_shelf.userId = library.uid",
        )
    }
}
