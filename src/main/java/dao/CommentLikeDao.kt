package dao

import androidx.room.RoomDatabase

/** The comment database's DAO over comment_like (id, like). */
class CommentLikeDao(val database: RoomDatabase)
