package dc

/** The answer to a reading time report: the reward it earned and its message. */
data class ReadingReport(val time: Int, val reward: Int, val total: Int, val message: String)
