package dc

/** The subscribed chapter ids of a book, or [all] when the whole book is subscribed. */
class SubscribeIds(val ids: IntArray, val all: Boolean)
