package ef

/**
 * The home list reports a tag section's book as (fully visible, section id, index in the section,
 * book id, book title).
 */
typealias TopTagBookVisibleListener = (Boolean, String, String, String, String) -> Unit
