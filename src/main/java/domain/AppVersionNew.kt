package domain

/** The newest app version with its download link and notes; [force] 1 makes the update required. */
data class AppVersionNew(val version: String, val url: String, val desc: String, val force: Int)
