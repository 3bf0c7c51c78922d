package dao

import androidx.room.RoomDatabase

/** The main database's chapter DAO; AppDatabase_Impl builds it over the database. */
class ChapterDao(val database: RoomDatabase)
