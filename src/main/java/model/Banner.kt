package model

/** A banner on a channel page: its image and the title shown under it. */
data class Banner(val imageUrl: String, val title: String = "")
