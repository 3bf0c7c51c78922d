package dc

/** A chapter that can be reserved before it is out, and whether the user reserved it. */
data class ReserveChapter(val id: Int, val title: String, val isReserved: Boolean)
