/*
 * Turns a chapter request result into a page event on pageEventSubject. The result is a chapter
 * state paired with the book's download list. The method also updates the view model's
 * current-chapter fields. A ready chapter becomes full content and starts comment loading. A
 * chapter that needs action becomes a notice, purchase or basic page, chosen by its code. Each
 * event is kept as lastPageEvent before it is published.
 */
package app.framework.common.ui.reader_group

import com.welvano.app.model.ChapterBasic
import com.welvano.app.model.ChapterContent
import com.welvano.app.model.ChapterNotice
import app.feedback.data.UnlockItem as ChapterPurchaseItem
import app.feedback.data.DownloadList
import group.deny.english.injection.RepositoryProvider
import pageevent.ChapterLoadEvent
import pageevent.ChapterPayload
import app.state.ResourceState
import reader.ChapterBase as ChapterState
import reader.ChapterNeedAction as ContentState
import reader.ChapterReady as LoadedChapterState
import util.ListUtils

internal class RequestChapterResult(
    private val model: BookReaderViewModel,
    private val chapterId: Int,
    private val initChapterIdFirst: Boolean,
    private val position: Int,
    private val direction: Int,
    private val unlockSelected: Int,
) : (Pair<ChapterState, DownloadList>) -> Unit {
    /**
     * A chapter state that is neither ready nor in need of action matches no branch, and no event
     * is produced.
     */
    override fun invoke(chapterState: Pair<ChapterState, DownloadList>) {
        when (val state = chapterState.first) {
            is LoadedChapterState -> {
                // Downloaded entries are reduced to their distinct indices, so entries with
                // indices 3, 3 and 5 give [3, 5].
                val downloaded = model.store
                    .getDownloadedIds(chapterId, model.bookId, RepositoryProvider.getApplicationContext())
                    .map { it.index }.distinct().toMutableList()
                val chapterDetail = state.detail
                val chapterNum = chapterDetail.id
                model.mCurrentChapter = state
                model.chapterDetail = chapterDetail
                model.subscribedIds.add(chapterNum)
                // unsetChapterId is overwritten only when the request was made with
                // initChapterIdFirst.
                if (initChapterIdFirst) model.unsetChapterId = chapterNum
                chapterDetail.prevChapter
                val ec = ChapterContent(
                    chapterNum, chapterDetail.name, chapterDetail.content, state.prevId, state.nextId,
                    downloaded, model.readerStyle, model.bottomBarHeight,
                )
                val ctx = ChapterLoadEvent(chapterNum, position, direction, true, ec)
                model.lastPageEvent = ctx
                model.pageEventSubject.onNext(ctx)
                model.loadStateSubject.onNext(ResourceState.DoneState)
                // Comments are requested only after the content event and DoneState have been
                // published.
                model.loadParagraphComments(chapterDetail.id)
                model.loadEndComments(chapterDetail.id, false)
            }
            is ContentState -> {
                // false is emitted on loadingSubject before any page type is chosen.
                model.loadingSubject.onNext(false)
                val chapterDetail = state.detail
                model.mCurrentChapter = state
                val chapterNum = chapterDetail.id
                if (initChapterIdFirst) model.unsetChapterId = chapterNum
                // Blank content is replaced by state.fallback, and non-breaking spaces become
                // plain spaces.
                val str = chapterDetail.content.ifBlank { state.fallback }.replace("\u00a0", " ")
                // The preview is capped at 200 characters plus "...". A 250-character text becomes
                // 203 characters, while a text of exactly 200 characters stays as it is.
                val content = if (str.length > 200) str.substring(0, 200) + "..." else str
                val event = when (state.code) {
                    5002 -> {
                        // Code 5002 gives a notice page only when an unlock hint exists. Otherwise
                        // the event carries a null payload.
                        val copy = if (state.unlockHint != null)
                            ChapterNotice(chapterNum, state.prevId, state.nextId, chapterDetail.name, content, model.readerStyle)
                        else null
                        ChapterLoadEvent(chapterNum, position, direction, true, copy)
                    }
                    9006, 9008 -> {
                        val unlockHint = state.unlockHint
                        // For codes 9006 and 9008, a page is built only when there is an unlock
                        // hint. Without one, the payload is null.
                        val purchaseChapter: ChapterPayload? = if (unlockHint != null) {
                            val bal = state.balance
                            // A missing balance or field counts as 0. With dedicatedPremium 10,
                            // premium 20, coin 5 and realPrice 30, 10 + 25 >= 30, so the purchase
                            // page is built.
                            val total = (bal?.premium ?: 0) + (bal?.coin ?: 0)
                            if (unlockHint.dedicatedPremium + total >= unlockHint.realPrice) {
                                // A positive unlockSelected overwrites the selection on the shared
                                // download list itself, before that list is copied.
                                if (unlockSelected > 0) chapterState.second.selected = unlockSelected
                                val items = mutableListOf<ChapterPurchaseItem>()
                                var selectedItem: ChapterPurchaseItem? = null
                                // Items with state -1 are dropped, and at most one computed option
                                // takes their place.
                                chapterState.second.items.filter {
                                    if (it.state == -1) {
                                        // Option -1 is replaced by an option for the chapters left in the book
                                        val totalCount = model.chapters.value?.value?.size
                                            ?: model.bookSubject.value?.bookInfo?.chapterCount ?: 0
                                        // The chapter's index in the list is used. If the list is
                                        // missing or does not contain the chapter, chapterCode - 1
                                        // is used instead.
                                        val index = (model.chapters.value?.value?.let { list ->
                                            ListUtils.findIndex(list, FindChapterById(chapterDetail))
                                        } ?: -1).let { i ->
                                            if (i < 0) chapterDetail.chapterCode - 1 else i
                                        }
                                        // This is the number of chapters from this one to the end.
                                        // With 100 chapters and index 40, the option covers 60.
                                        val state1 = totalCount - index
                                        // The computed option is kept only if no existing item
                                        // already has that state. If several -1 items qualify, the
                                        // last one wins.
                                        if (chapterState.second.items.firstOrNull { it1 -> it1.state == state1 } == null) {
                                            selectedItem = it.copy(state = state1).also { it2 -> it2.type = unlockHint.type }
                                        }
                                        false
                                    } else true
                                }.toCollection(items)
                                // The computed option is added at the end of the list.
                                if (selectedItem != null) items.add(selectedItem!!)
                                // A single-chapter option is added at the front when none exists,
                                // unless the hint type is 4. Its flag is 0 when the original and
                                // real prices match, and 1 otherwise.
                                if (items.firstOrNull { it.state == 1 } == null && unlockHint.type != 4) {
                                    items.add(0, ChapterPurchaseItem(1, chapterDetail.name, chapterDetail.name, 1, unlockHint.discount, unlockHint.discountText, if (unlockHint.originalPrice == unlockHint.realPrice) 0 else 1,
                                        unlockHint.originalPrice, unlockHint.realPrice, unlockHint.discountText, chapterDetail.id))
                                }
                                // The purchase page gets a copy of the download list that holds
                                // the rebuilt items.
                                PurchasableChapter(chapterNum, state.prevId, state.nextId, state.balance, unlockHint, chapterState.second.copy(items = items), chapterDetail.name, content, model.readerStyle)
                            } else {
                                // When the balance plus dedicatedPremium is below the real price,
                                // a ReaderCtx page is built with no purchase items.
                                ReaderCtx(chapterNum, state.prevId, state.nextId, state.balance, unlockHint, chapterDetail.name, content, model.readerStyle)
                            }
                        } else null
                        ChapterLoadEvent(chapterNum, position, direction, true, purchaseChapter)
                    }
                    else -> {
                        // Any other code shows a basic page with the preview text.
                        val basicCtx = ChapterBasic(chapterNum, state.prevId, state.nextId, chapterDetail.name, content, model.readerStyle)
                        ChapterLoadEvent(chapterNum, position, direction, true, basicCtx)
                    }
                }
                // lastPageEvent keeps the event built for whichever code matched.
                model.lastPageEvent = event
                model.pageEventSubject.onNext(event)
            }
        }
    }
}
