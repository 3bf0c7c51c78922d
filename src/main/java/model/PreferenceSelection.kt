package model

/** A chosen preference as the screen saves it: its category and value. */
data class PreferenceSelection(val category: String, val value: String)
