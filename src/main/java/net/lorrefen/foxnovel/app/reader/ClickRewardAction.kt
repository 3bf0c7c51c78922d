/*
 * Opens a RewardDialog for the current book and chapter. The book id, chapter id, chapter code and
 * "reader" source page go into its arguments, and the reader fragment is set as its callback.
 */
package net.lorrefen.foxnovel.app.reader

import android.os.Bundle
import net.lorrefen.foxnovel.app.gift.RewardDialog

class ClickRewardAction(
    private val fragment: ReaderFragment
) : () -> Unit {
    override fun invoke() {
        val bookId = fragment.bookId
        val chapterId = fragment.viewModel.currentChapter.id.toString()
        val chapterCode = fragment.viewModel.currentChapter.chapterCode.toString()

        RewardDialog().apply {
            this.arguments = Bundle().apply {
                putInt("book_id", bookId)
                putString("source_page", "reader")
                if(chapterId != null) putString("chapter_id", chapterId)
                if(chapterCode != null) putString("chapter_code", chapterCode)
                putString("source_page", "reader");
            }
            // Setting the fragment as callback routes the dialog's results back to the reader.
            callback = fragment

        }.show(fragment.childFragmentManager, "RewardDialog")
    }
}
