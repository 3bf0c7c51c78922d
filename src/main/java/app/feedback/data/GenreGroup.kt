package app.feedback.data

/** A titled group of genres. */
data class GenreGroup(
    val name: String = "",
    val genres: List<Genre> = emptyList()
)
