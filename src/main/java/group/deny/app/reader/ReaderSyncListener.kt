package group.deny.app.reader

/** Told when the middle (menu) area of the page view is tapped; isEmpty is true on a page without text lines. */
interface ReaderSyncListener {
    fun onMenuAreaClick(isEmpty: Boolean)
}
