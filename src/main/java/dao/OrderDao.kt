/*
 * Stores payment orders and reads back those that carry a purchase token, over the Room database
 * given to the constructor. insert writes one row through an insertion adapter inside a
 * transaction. delete runs a shared statement keyed by sku id and channel.
 * getOrdersWithPurchaseToken rebuilds a PaymentOrder from each matching row.
 */
package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import jc.PaymentOrder

/** The main database's DAO over payment_order, the store orders kept until the server confirms them. */
class OrderDao(val database: RoomDatabase) {
    /**
     * The shared statement behind delete; it takes the sku id at placeholder 1 and the channel at
     * 2.
     */
    private val deleteStatement = UserDataQuery(database, 8)

    private val insertAdapter = object : EntityInsertionAdapter<PaymentOrder>(database) {
        // OR REPLACE makes an order that clashes with an existing row on a unique key overwrite
        // that row instead of failing.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `payment_order` (`orderId`,`currency`,`coin`,`premium`,`price`,`createTime`,`status`,`skuId`,`expiryTime`,`channel`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PaymentOrder) {
            // Positions 1 to 11 follow the column list above, so a change to one must be matched
            // in the other.
            statement.bindString(1, entity.orderId)
            statement.bindString(2, entity.currency)
            statement.bindLong(3, entity.coin.toLong())
            statement.bindLong(4, entity.premium.toLong())
            statement.bindString(5, entity.price)
            statement.bindLong(6, entity.createTime)
            statement.bindLong(7, entity.status.toLong())
            statement.bindString(8, entity.skuId)
            statement.bindLong(9, entity.expiryTime)
            statement.bindString(10, entity.channel)
            statement.bindLong(11, entity.type.toLong())
        }
    }

    /**
     * endTransaction rolls the insert back when setTransactionSuccessful was not reached, so a
     * failed insert leaves no row.
     */
    fun insert(order: PaymentOrder) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertAdapter.insert(order)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun delete(skuId: String, channel: String) {
        // executeShared binds the two strings, runs the statement in a transaction and releases it
        // afterwards.
        database.executeShared(deleteStatement) {
            it.bindString(1, skuId)
            it.bindString(2, channel)
        }
    }

    fun getOrdersWithPurchaseToken(): List<PaymentOrder> {
        // The query has no arguments, so it is acquired with 0 bind slots.
        val statement = RoomSQLiteQuery.acquire("select * from payment_order where purchaseToken is not null", 0)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            // Sized to the row count; with no matching rows an empty list is returned.
            val result = ArrayList<PaymentOrder>(cursor.count)
            while (cursor.moveToNext()) {
                // purchaseToken is not a constructor argument, so it is set on each order after
                // construction.
                result.add(
                    PaymentOrder(
                        cursor.getString(getColumnIndexOrThrow(cursor, "orderId")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "currency")),
                        cursor.getInt(getColumnIndexOrThrow(cursor, "coin")),
                        cursor.getInt(getColumnIndexOrThrow(cursor, "premium")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "price")),
                        cursor.getLong(getColumnIndexOrThrow(cursor, "createTime")),
                        cursor.getInt(getColumnIndexOrThrow(cursor, "status")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "skuId")),
                        cursor.getLong(getColumnIndexOrThrow(cursor, "expiryTime")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "channel")),
                        cursor.getInt(getColumnIndexOrThrow(cursor, "type"))
                    ).apply { purchaseToken = cursor.getString(getColumnIndexOrThrow(cursor, "purchaseToken")) }
                )
            }
            return result
        } finally {
            // Runs even when a row fails to read, handing the pooled query back to Room.
            cursor.close()
            statement.release()
        }
    }
}
