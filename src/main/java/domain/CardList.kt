package domain

/** A card the user holds. */
data class CardList(
    val id: Int,
    val name: String,
    val expireTime: Long,
    val type: Int,
    val icon: String,
    val description: String,
    val price: String,
    val count: Int
)
