/*
 * Room's concrete AppDatabase: each DAO getter returns an instance built on first call and kept in
 * a Kotlin `lazy`, so every alias in AppDatabase (userDao, getFolderDao, syncDao and so on)
 * reaches the same object for this database. createOpenHelper wires Room's open callback into the
 * SQLite helper factory from the configuration. createInvalidationTracker and clearAllTables name
 * the same 21 tables in the same order, so a table added to one list belongs in the other.
 */
package com.elritix.data.database

import com.elritix.data.drawer.cache.DrawerCacheDao
import dao.BlurManager
import dao.BookDao
import dao.CallDispatcher
import dao.ChapterCommentDialogFactory
import dao.ChapterDao
import dao.CommentsListDialogFactory
import dao.DownloadDao
import dao.EmailFormatter
import dao.ErrorLogger
import dao.FolderDao
import dao.LibraryDao
import dao.BookShelfDao
import dao.ObjectHolder
import dao.OrderDao
import dao.QueryProvider
import dao.ReadingStatisticDao
import dao.RequestBuilder
import dao.UserDataQuery as SharedStatement
import dao.TaggedDelegate

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Collections

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDatabase_Impl : AppDatabase() {
  /**
   * Default `lazy` is synchronized, so two threads asking at once still get one instance; the user
   * and extend-book getters in AppDatabase both resolve to this one.
   */
  private val _userDao: Lazy<ObjectHolder> = lazy {
    ObjectHolder(this)
  }

  private val _bookDao: Lazy<CallDispatcher> = lazy {
    CallDispatcher(this)
  }

  private val _historyDao: Lazy<LibraryDao> = lazy {
    LibraryDao(this)
  }

  /**
   * The declared type, not the built class, is what getCommentDao exposes to callers.
   */
  private val _commentDao: Lazy<QueryProvider> = lazy {
    BookDao(this)
  }

  private val _shelfDao: Lazy<BookShelfDao> = lazy {
    BookShelfDao(this)
  }

  private val _searchDao: Lazy<RequestBuilder> = lazy {
    RequestBuilder(this)
  }

  /**
   * Unlike the constructor-built DAOs, this one is filled field by field inside the lazy block, so
   * no caller receives it before every assignment has run.
   */
  private val _syncDao: Lazy<ReadingStatisticDao> = lazy {
    val dao = ReadingStatisticDao()
    dao.database = this
    dao.adapter = androidx.work.impl.model.RowInsertAdapter(this, 16)
    dao.helper = androidx.work.impl.model.RowUpdateAdapter(this, 1)
    dao.statementPool = SharedStatement(this, 10)
    dao
  }

  private val _subscribeDao: Lazy<DownloadDao> = lazy {
    val dao = DownloadDao()
    dao.database = this
    androidx.work.impl.model.RowInsertAdapter(this, 13)
    dao.firstStatement = SharedStatement(this, 3)
    dao.secondStatement = SharedStatement(this, 4)
    dao
  }

  /**
   * Built the same way as the sync DAO: an insert adapter plus two shared statements, each bound
   * to this database.
   */
  private val _taskDao: Lazy<FolderDao> = lazy {
    val dao = FolderDao(0)
    dao.database = this
    dao.insertAdapter = androidx.work.impl.model.RowInsertAdapter(this, 17)
    dao.firstStatement = SharedStatement(this, 11)
    dao.secondStatement = SharedStatement(this, 12)
    dao
  }

  private val _statisticDao: Lazy<OrderDao> = lazy {
    OrderDao(this)
  }

  private val _chapterDao: Lazy<ChapterDao> = lazy {
    ChapterDao(this)
  }

  private val _downloadDao: Lazy<TaggedDelegate> = lazy {
    TaggedDelegate(this, 0)
  }

  private val _adsDao: Lazy<BlurManager> = lazy {
    BlurManager(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The two strings go to RoomOpenHelper as the schema identity hashes it compares with those
    // stored in the database file when opening.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, androidx.work.impl.DatabaseOpenDelegate(this, androidx.work.impl.DatabaseOpenDelegate.MAIN), "32ad950d1c39c1050b3af75f864e99c0", "e1889ce1fd4088d82cf7f72d43bc7d80")
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    // The `!!` makes a configuration without an open-helper factory fail here with a
    // NullPointerException rather than later.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  /**
   * No auto-migrations are declared, so schema changes rely on migrations supplied through the
   * configuration.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = arrayListOf()

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _migrations: MutableSet<Class<out AutoMigrationSpec>> = hashSetOf()
    return _migrations
  }

  /**
   * Room checks the converters each listed DAO class requires against those registered; every list
   * here is empty, so none are required.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(CallDispatcher::class.java, Collections.emptyList())
    _typeConvertersMap.put(QueryProvider::class.java, Collections.emptyList())
    _typeConvertersMap.put(LibraryDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(CommentsListDialogFactory::class.java, Collections.emptyList())
    _typeConvertersMap.put(FolderDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(BlurManager::class.java, Collections.emptyList())
    _typeConvertersMap.put(ErrorLogger::class.java, Collections.emptyList())
    _typeConvertersMap.put(ReadingStatisticDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ChapterDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(OrderDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ObjectHolder::class.java, Collections.emptyList())
    _typeConvertersMap.put(TaggedDelegate::class.java, Collections.emptyList())
    _typeConvertersMap.put(ChapterCommentDialogFactory::class.java, Collections.emptyList())
    _typeConvertersMap.put(EmailFormatter::class.java, Collections.emptyList())
    _typeConvertersMap.put(RequestBuilder::class.java, Collections.emptyList())
    _typeConvertersMap.put(DrawerCacheDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(BookShelfDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(DownloadDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    // No tables are shadowed, so the map stays empty.
    val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
    // Views mapped to the base tables they read from.
    val _viewTables: MutableMap<String, Set<String>> = HashMap(2)
    // Observers of extend_book are notified when library or book changes, because the view reads
    // from both.
    val _extendingTables_1: HashSet<String> = HashSet(2)
    _extendingTables_1.add("library")
    _extendingTables_1.add("book")
    _viewTables.put("extend_book", _extendingTables_1)
    // Likewise extend_book_shelf is invalidated by writes to book_shelf or library.
    val _extendingTables_2: HashSet<String> = HashSet(2)
    _extendingTables_2.add("book_shelf")
    _extendingTables_2.add("library")
    _viewTables.put("extend_book_shelf", _extendingTables_2)
    // Only tables named here are tracked; a write to an unlisted table would not refresh any
    // observing query.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "user", "book", "library", "comment_like", "shelf_op", "history_op", "search_history", "search_keyword_history", "reading_statistic", "subscribe", "payment_order", "PopupActEntity", "user_action_show_time", "bookmark", "ads_config", "book_shelf", "download", "book_state", "shelf_book_ref", "history", "book_comment")
  }

  /**
   * Each getter reads `.value`, creating the DAO on its first call and returning the cached one
   * after that.
   */
  override fun getUserDao(): ObjectHolder = _userDao.value

  override fun getBookDao(): CallDispatcher = _bookDao.value

  override fun getHistoryDao(): LibraryDao = _historyDao.value

  override fun getCommentDao(): QueryProvider = _commentDao.value

  override fun getShelfDao(): BookShelfDao = _shelfDao.value

  override fun getSearchDao(): RequestBuilder = _searchDao.value

  override fun getSyncDao(): ReadingStatisticDao = _syncDao.value

  override fun getSubscribeDao(): DownloadDao = _subscribeDao.value

  override fun getTaskDao(): FolderDao = _taskDao.value

  override fun getStatisticDao(): OrderDao = _statisticDao.value

  override fun getChapterDao(): ChapterDao = _chapterDao.value

  override fun getDownloadDao(): TaggedDelegate = _downloadDao.value

  override fun getAdsDao(): BlurManager = _adsDao.value

  override fun clearAllTables() {
    // The leading false tells Room these tables need no foreign-key deferral while it deletes
    // every row from them.
    performClear(false, "user", "book", "library", "comment_like", "shelf_op", "history_op", "search_history", "search_keyword_history", "reading_statistic", "subscribe", "payment_order", "PopupActEntity", "user_action_show_time", "bookmark", "ads_config", "book_shelf", "download", "book_state", "shelf_book_ref", "history", "book_comment")
  }
}
