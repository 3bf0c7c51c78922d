/*
 * Removes a recommended book from the shelf when the user dislikes it from the long-press menu.
 * The view model marks it unliked, an analytics event records its book and group ids, and the item
 * leaves both lists.
 */
package net.lorrefen.foxnovel.app.library

import android.view.View
import group.deny.app.analytics.SensorsAnalytics
import group.deny.highlight.PopupHighlight
import org.json.JSONObject
import shelf.ShelfBook

class DislikeClickListener(
    private val fragment: LibraryFragment,
    private val item: ShelfBook,
    private val position: Int,
    private val popWindow: PopupHighlight,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val vm = fragment.viewModel

        vm.markUnlike(item.bookId)

        val bookId = item.bookId.toString()
        val groupId = item.groupId.toString()
        val properties = JSONObject()
        properties.put("book_id", bookId)
        properties.put("group_id", groupId)
        SensorsAnalytics.sensorsApi().track("in_library_recommend_dislike", properties)

        // Both copies are removed so that the view model's list and the adapter stay in step.
        vm.bookIds.remove(item)
        fragment.adapter.remove(position)
        popWindow.dismiss()
        if (fragment.adapter.data.isEmpty()) {
            fragment.updateBooks(emptyList())
        }
    }
}
