/*
 * Reads every ads_config row of one user through Room's low-level query helpers and turns each row
 * into an AdsConfigEntity. The object is itself a function, so a caller can run it again whenever
 * it needs a fresh list. The user id comes from the supplied function on every run, so a change of
 * user takes effect on the next call. It must not run inside a suspending transaction.
 */
package group.deny.ad.core.database

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

internal class AllConfigFlowQuery(
    private val localProvider: LocalProvider,
    private val userId: () -> Int
) : () -> List<AdsConfigEntity> {
    /**
     * Runs synchronously on the caller's thread and returns one entity per matching row, or an
     * empty list when the user has none.
     */
    override fun invoke(): List<AdsConfigEntity> {
        val dao = localProvider.databaseProvider.database.getAdsConfigDao()
        val _userId = userId()
        // Takes a pooled statement with one bind slot; it must be released, which the finally
        // block does.
        val _statement = RoomSQLiteQuery.acquire("select * from ads_config where userId=?", 1)
        // Binds the user id to the single placeholder; bind positions start at 1.
        _statement.bindLong(1, _userId.toLong())
        val database = dao.db
        database.assertNotSuspendingTransaction()
        // The cursor is not copied into memory, and no cancellation signal is given.
        val _cursor = query(database, _statement, false, null)
        return try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws instead of returning -1.
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfPlatform = getColumnIndexOrThrow(_cursor, "platform")
            val _cursorIndexOfPage = getColumnIndexOrThrow(_cursor, "page")
            val _cursorIndexOfPageTitle = getColumnIndexOrThrow(_cursor, "pageTitle")
            val _cursorIndexOfDesc = getColumnIndexOrThrow(_cursor, "desc")
            val _cursorIndexOfReward = getColumnIndexOrThrow(_cursor, "reward")
            val _cursorIndexOfShowNum = getColumnIndexOrThrow(_cursor, "showNum")
            val _cursorIndexOfInterval = getColumnIndexOrThrow(_cursor, "interval")
            val _cursorIndexOfLastShowTime = getColumnIndexOrThrow(_cursor, "lastShowTime")
            val _cursorIndexOfTotalNum = getColumnIndexOrThrow(_cursor, "totalNum")
            val _cursorIndexOfVersionId = getColumnIndexOrThrow(_cursor, "versionId")
            val _cursorIndexOfPageId = getColumnIndexOrThrow(_cursor, "pageId")
            val _cursorIndexOfAdvertisType = getColumnIndexOrThrow(_cursor, "advertisType")
            val _cursorIndexOfNextAdIntervalTime = getColumnIndexOrThrow(_cursor, "nextAdIntervalTime")
            val _cursorIndexOfLoopUnit = getColumnIndexOrThrow(_cursor, "loopUnit")
            val _cursorIndexOfLoopNum = getColumnIndexOrThrow(_cursor, "loopNum")
            // Sized to the row count up front, so the list does not grow while it fills.
            val _result = ArrayList<AdsConfigEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: AdsConfigEntity
                val _tmpId: String
                // Each column is read with the getter for its declared type; every column is NOT
                // NULL in the schema, so no null checks are made.
                _tmpId = _cursor.getString(_cursorIndexOfId)
                val _tmpUserId: Int
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId)
                val _tmpPlatform: String
                _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform)
                val _tmpPage: String
                _tmpPage = _cursor.getString(_cursorIndexOfPage)
                val _tmpPageTitle: String
                _tmpPageTitle = _cursor.getString(_cursorIndexOfPageTitle)
                val _tmpDesc: String
                _tmpDesc = _cursor.getString(_cursorIndexOfDesc)
                val _tmpReward: Int
                _tmpReward = _cursor.getInt(_cursorIndexOfReward)
                val _tmpShowNum: Int
                _tmpShowNum = _cursor.getInt(_cursorIndexOfShowNum)
                val _tmpInterval: Int
                _tmpInterval = _cursor.getInt(_cursorIndexOfInterval)
                val _tmpLastShowTime: Long
                _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime)
                val _tmpTotalNum: Int
                _tmpTotalNum = _cursor.getInt(_cursorIndexOfTotalNum)
                val _tmpVersionId: Int
                _tmpVersionId = _cursor.getInt(_cursorIndexOfVersionId)
                val _tmpPageId: Int
                _tmpPageId = _cursor.getInt(_cursorIndexOfPageId)
                val _tmpAdvertisType: Int
                _tmpAdvertisType = _cursor.getInt(_cursorIndexOfAdvertisType)
                val _tmpNextAdIntervalTime: Int
                _tmpNextAdIntervalTime = _cursor.getInt(_cursorIndexOfNextAdIntervalTime)
                val _tmpLoopUnit: String
                _tmpLoopUnit = _cursor.getString(_cursorIndexOfLoopUnit)
                val _tmpLoopNum: Int
                _tmpLoopNum = _cursor.getInt(_cursorIndexOfLoopNum)
                // Arguments are positional and must follow AdsConfigEntity's parameter order
                // exactly.
                _item =
                    AdsConfigEntity(
                        _tmpId,
                        _tmpUserId,
                        _tmpPlatform,
                        _tmpPage,
                        _tmpPageTitle,
                        _tmpDesc,
                        _tmpReward,
                        _tmpShowNum,
                        _tmpInterval,
                        _tmpLastShowTime,
                        _tmpTotalNum,
                        _tmpVersionId,
                        _tmpPageId,
                        _tmpAdvertisType,
                        _tmpNextAdIntervalTime,
                        _tmpLoopUnit,
                        _tmpLoopNum
                    )
                _result.add(_item)
            }
            _result
        } finally {
            // Closing the cursor and releasing the statement run even when reading a row throws,
            // which returns the statement to the pool.
            _cursor.close()
            _statement.release()
        }
    }
}
