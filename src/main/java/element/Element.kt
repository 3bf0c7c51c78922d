package element

/** An item that ProfileThemeCallback's list role (kind 10) keeps in order. */
interface Element
