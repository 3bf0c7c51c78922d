package domain

/** A genre with its cover and how many books it has. */
data class NewGenreItem(val id: Int, val name: String, val cover: String, val bookCount: Int)
