/*
 * Passes each changed chapter list to WorkManagerHelper.reportWorkState with ReaderCallbacks built
 * from the fragment and 3; a null list throws.
 */
package net.lorrefen.foxnovel.app.reader

import androidx.lifecycle.Observer

class ChapterListObserver(val fragment: ReaderFragment) :
    Observer<MutableList<ReaderChapter>?> {
    override fun onChanged(list: MutableList<ReaderChapter>?) {
        androidx.databinding.WorkManagerHelper.reportWorkState(list!!, ReaderCallbacks(fragment, 3))
    }
}
