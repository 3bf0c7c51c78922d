package com.elritix.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * One step of the main database's schema chain (5 to 33), as WrapperDispatcher adds them; kind
 * numbers the step. The old versions' schema changes are not in the sources, so the step carries
 * no SQL: a fresh install creates the current schema and never runs it.
 */
class DatabaseMigration(from: Int, to: Int, val kind: Int) : Migration(from, to) {
    override fun migrate(db: SupportSQLiteDatabase) {}
}
