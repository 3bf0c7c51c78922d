package listener

/**
 * A three-argument callback that epoxy items call with their own argument types, e.g. a genre's
 * (url, id, name), a ranking book's (book, visible, position) or a banner's (banner, position,
 * shown). The generated Java models hold it raw.
 */
fun interface ActionListener<in A, in B, in C> : (A, B, C) -> Any
