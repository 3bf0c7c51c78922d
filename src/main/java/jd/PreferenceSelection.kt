package jd

/** A chosen preference as it is sent and cached: its id and type. */
data class PreferenceSelection(val id: Int, val type: Int)
