package model

/** A reading preference on the preference screen; [state] 1 is selected, [key] its category. */
data class ReadingPreference(val id: Int, val name: String, val key: String, val state: Int)
