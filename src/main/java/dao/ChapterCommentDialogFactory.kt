package dao

/** One of the main database's DAO types that AppDatabase_Impl registers (no type converters). */
object ChapterCommentDialogFactory
