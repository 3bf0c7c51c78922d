package model

/** One file of the offline web package; filePath is where it was saved, null until downloaded. */
data class OfflineModel(
    val updateTime: Int,
    val name: String,
    val url: String,
    val size: Long,
    val filePath: String?
)
