/*
 * Re-lays out a chapter item with the fragment's current reader layout once its content arrives.
 */
package net.lorrefen.foxnovel.app.reader

import group.deny.app.reader.ContentItem

internal class EnsureSubscribeChapterReady(private val fragment: ReaderFragment) :
    Function1<ContentItem, Unit> {
    override fun invoke(it: ContentItem) {
        it.chapterItem.updateLayout(fragment.readerLayout)
    }
}
