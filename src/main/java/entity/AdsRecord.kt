package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The price of a book's chapters as an ad unlock offered it: full price and the price with the ad. */
@Entity(tableName = "ads_record")
data class AdsRecord(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val bookId: Int,
    val assets: Int,
    val price: Int,
    val freePrice: Int
)
