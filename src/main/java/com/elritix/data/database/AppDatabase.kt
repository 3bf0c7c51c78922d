package com.elritix.data.database

import androidx.room.RoomDatabase
import dao.BlurManager
import dao.CallDispatcher
import dao.ChapterDao
import dao.DownloadDao
import dao.FolderDao
import dao.LibraryDao
import dao.BookShelfDao
import dao.ObjectHolder
import dao.OrderDao
import dao.QueryProvider
import dao.ReadingStatisticDao
import dao.RequestBuilder
import dao.TaggedDelegate

/**
 * AppDatabase_Impl overrides every getter below. Each DAO is built on first call, and later calls
 * return that same instance.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getSyncDao(): ReadingStatisticDao

    abstract fun getTaskDao(): FolderDao

    abstract fun getChapterDao(): ChapterDao

    abstract fun getBookDao(): CallDispatcher

    abstract fun getCommentDao(): QueryProvider

    abstract fun getHistoryDao(): LibraryDao

    /** The library (reading position) rows, as the reader's progress saver names them. */
    fun libraryDao(): LibraryDao = getHistoryDao()

    abstract fun getShelfDao(): BookShelfDao

    abstract fun getSearchDao(): RequestBuilder

    abstract fun getSubscribeDao(): DownloadDao

    abstract fun getUserDao(): ObjectHolder

    abstract fun getDownloadDao(): TaggedDelegate

    abstract fun getAdsDao(): BlurManager

    abstract fun getStatisticDao(): OrderDao

    /** The names other callers give the same DAOs. */
    /** The user-table DAO: CallDispatcher holds the user statements (getUser, insertUser, clearUser). */
    fun userDao(): CallDispatcher = getBookDao()

    fun subscribeDao(): DownloadDao = getSubscribeDao()

    fun getFolderDao(): FolderDao = getTaskDao()

    fun getBookShelfDao(): BookShelfDao = getShelfDao()

    /** ObjectHolder holds the database for the extend_book queries. */
    fun getExtendBookDao(): ObjectHolder = getUserDao()

    fun getOrderDao(): OrderDao = getStatisticDao()

    fun paymentOrderDao(): OrderDao = getStatisticDao()

    fun statisticDao(): OrderDao = getStatisticDao()

    fun getBookStateDao(): BookStateDao = BookStateDao(this)

    fun getShelfBookDao(): ShelfBookDao = ShelfBookDao(this)

    fun getUserDataDao(): UserDataDao = UserDataDao(this)

    fun searchHistoryDao(): RequestBuilder = getSearchDao()

    /** The reading-time recorder's name for [getSyncDao]. */
    fun syncDao(): ReadingStatisticDao = getSyncDao()

    fun bookShelfDao(): BookShelfDao = getShelfDao()
}
