package entity

/** One reading preference a user can pick, and whether it is picked. */
data class PreferenceItemEntry(
    val id: Int,
    val name: String,
    val description: String,
    val image: String,
    val selected: Boolean
)
