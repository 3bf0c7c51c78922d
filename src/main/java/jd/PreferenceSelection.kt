package jd

/** A chosen preference as it is sent and cached: its id and type. */
data class PreferenceSelection(val id: Int, val type: Int) {
    /** The preference screen's form: [category] is the item's type key, [value] its id. */
    constructor(category: String, value: String) : this(value.toInt(), category.toInt())
}
