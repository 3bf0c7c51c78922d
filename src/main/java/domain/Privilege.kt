package domain

/** A privilege a product gives. */
data class Privilege(val title: String, val icon: String, val description: String)
