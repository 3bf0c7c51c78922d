/*
 * Room database that declares a single DAO for comment likes.
 */
package com.elritix.data.comment.database

import androidx.room.RoomDatabase
import dao.CommentLikeDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun commentDao(): CommentLikeDao
}
