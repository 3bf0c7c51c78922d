package app.feedback.data

/** The genre list mapper's name for a genre. */
typealias Genre2 = Genre
