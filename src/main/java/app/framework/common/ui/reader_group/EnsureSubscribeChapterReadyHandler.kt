/*
 * Formats a ready chapter's content against the fragment's reader layout. Events with no content
 * are ignored.
 */
package app.framework.common.ui.reader_group

import chapter.ChapterReadyEvent

internal class EnsureSubscribeChapterReadyHandler(private val outer: WelvaNoFragment) : Function1<ChapterReadyEvent, Unit> {
    override fun invoke(p1: ChapterReadyEvent) {
        p1.content?.formatContent(outer.readerLayout, false)
    }
}
