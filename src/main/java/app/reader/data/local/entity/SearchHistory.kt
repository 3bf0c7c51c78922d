package app.reader.data.local.entity

/** One searched keyword; [id] is null until it is stored. */
data class SearchHistory(val id: Int?, val keyword: String)
