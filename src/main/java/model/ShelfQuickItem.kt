package model

/** An entry of the shelf's quick menu: its title and picture. */
data class ShelfQuickItem(val title: String, val image: String)
