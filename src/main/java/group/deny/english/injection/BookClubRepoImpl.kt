package group.deny.english.injection

import androidx.room.RoomDatabase

/** The book club's repository over its local (database) and remote (API client) sources. */
class BookClubRepoImpl(val local: BookClubLocalDataSourceImpl, val remote: BookClubRemoteDataSourceImpl)

class BookClubLocalDataSourceImpl(val dao: RoomDatabase)

class BookClubRemoteDataSourceImpl(val api: Any?)

/** The schema has no book-club table of its own, so the book club reads the active database directly. */
fun RoomDatabase.bookClubDao(): RoomDatabase = this
