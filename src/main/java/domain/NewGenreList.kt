package domain

/** The genre page: named groups of genres. */
data class NewGenreList(val groups: List<NewGenreGroup>)
