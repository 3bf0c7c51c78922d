package group.deny.app.reader

/** Touch events of the page view: a touch going down, and a tap on a paragraph's comment marker. */
interface PageEventListener {
    fun onGestureTapDown()

    fun showCommentsListDialog(content: String, chapterIndex: Int, lineIndex: Int)
}
