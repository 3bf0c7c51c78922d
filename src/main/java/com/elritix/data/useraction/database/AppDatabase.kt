package com.elritix.data.useraction.database

import androidx.room.v_2
import dao.UserActionDao

/**
 * Database exposing only the user action DAO; AppDatabase_Impl supplies it.
 */
abstract class AppDatabase : v_2() {

    abstract fun getUserActionDao(): UserActionDao

}
