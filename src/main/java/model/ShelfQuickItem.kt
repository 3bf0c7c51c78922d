package model

/** An entry of the shelf's quick menu: its title and picture. */
data class ShelfQuickItem(val title: String, val image: String, val showId: String = "") {
    /** Ticked in the quick shelf's edit mode. */
    var selected: Boolean = false
}
