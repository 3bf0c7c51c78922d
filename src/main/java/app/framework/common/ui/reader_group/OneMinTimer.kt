/*
 * Sets the view model's pendingFlag to true each time it receives a Long and ignores the value.
 */
package app.framework.common.ui.reader_group

internal class OneMinTimer(private val model: BookReaderViewModel) : (Long) -> Unit {
    override fun invoke(it: Long) {
        model.pendingFlag = true
    }
}
