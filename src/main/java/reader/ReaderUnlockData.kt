/*
 * Pairs a chapter download list with an optional reader balance, unset by default.
 */
package reader

import app.feedback.data.DownloadList

data class ReaderUnlockData(
    val downloadList: DownloadList,
    var balance: ReaderBalance? = null
)
