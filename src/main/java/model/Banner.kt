package model

/** A banner on a channel page. */
data class Banner(val imageUrl: String)
