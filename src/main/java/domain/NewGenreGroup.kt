package domain

/** A named group of genres. */
data class NewGenreGroup(val name: String, val items: List<NewGenreItem>)
