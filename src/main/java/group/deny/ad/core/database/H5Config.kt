package group.deny.ad.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One H5 page's ad settings of a user (h5_config); rules are stored "@"-joined. */
@Entity(tableName = "h5_config")
data class H5Config(
    @PrimaryKey
    val id: Int,
    val userId: Int,
    val link: String,
    val showNum: Int,
    val displayNum: Int,
    val showTime: Int,
    val showTimeMax: Int,
    val clickPro: Int,
    val resumePro: Int,
    val rules: List<String>?,
    var lastShowTime: Long
)
