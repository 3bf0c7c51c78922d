package dc

/** How many readers gave a book a high, middle and low score. */
data class ScoreInfo(val high: Int, val middle: Int, val low: Int)
