/*
 * Handles the delete dialog's three controls by type: 0 toggles the checkbox from anywhere in its
 * surrounding group, 1 cancels, and any other value confirms.
 */
package net.lorrefen.foxnovel.app.library

import android.view.View

class DialogClickListener(private val owner: DeleteDialogFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(type) {
            0 -> {
                owner.binding!!.checkBox.apply {
                    isChecked = !owner.binding!!.checkBox.isChecked
                }
            }
            1 -> owner.dismiss()
            else -> {
                owner.fragmentRef?.apply {
                    val downloadNovel = owner.binding!!.checkBox.isChecked
                    val fragment = this.target as LibraryFragment
                    val bookIds = fragment.adapter.selectedIds
                    // Multi-selected ids take priority over the single pending book. With neither,
                    // nothing is deleted, but the dialog still closes, and its dismiss resets
                    // pendingIndex.
                    when {
                        bookIds.isNotEmpty() -> {
                            fragment.viewModel.deleteBooks(bookIds, downloadNovel)
                        }
                        fragment.pendingIndex != 0 -> {
                            fragment.viewModel.deleteBooks(setOf(fragment.pendingIndex), downloadNovel)
                        }
                    }
                }
                owner.dismiss()
            }
        }
    }
}
