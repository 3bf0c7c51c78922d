/*
 * Room database declaration that exposes a single DAO, UserActionDao.
 */
package com.elritix.data.useraction.database

import androidx.room.RoomDatabase
import dao.UserActionDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun getUserActionDao(): UserActionDao

}
