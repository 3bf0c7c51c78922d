package app.feedback.data

/** All genre groups of a section. */
data class GenreList(
    val groups: List<GenreGroup> = emptyList()
)
