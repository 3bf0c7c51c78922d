package dc

/** A book's score: the average, how many scored it, the user's own score and the spread. */
data class BookScore(val score: Float, val count: Int, val userScore: Int, val info: ScoreInfo)
