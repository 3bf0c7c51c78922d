/*
 * Tells RecyclerView's DiffUtil how two lists differ, so an adapter can dispatch minimal updates
 * instead of redrawing everything. The mode field picks the element type, either history items or
 * shelf books. Rows match by bookId alone, and a matched row counts as unchanged only if every
 * compared field is equal. Only the two-list constructor fills oldList and newList, and the size
 * methods read both, so both lists must be assigned before DiffUtil runs.
 */
package net.lorrefen.foxnovel.app.history

import androidx.recyclerview.widget.DiffUtil

import group.deny.app.util.AppUtils

import app.feedback.data.HistoryItem

import shelf.ShelfBook

// Mode 0 compares history items, mode 1 compares shelf books
class HistoryDiffCallback : DiffUtil.Callback {
    /**
     * Fixed at construction: 0 from the no-argument constructor, 1 from the two-list one. Any
     * value other than 0 takes the shelf-book branch.
     */
    val mode: Int
    /**
     * Untyped so one class can hold either element type. Each access casts by mode, so a list
     * holding the other type throws ClassCastException.
     */
    lateinit var oldList: List<*>
    lateinit var newList: List<*>

    constructor() : super() {
        mode = 0
    }

    constructor(oldList: List<*>, newList: List<*>) : super() {
        mode = 1
        this.oldList = oldList
        this.newList = newList
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (mode) {
            // Identity is bookId only, so an entry whose title or progress changed is still the
            // same row and is rebound in place rather than removed and re-inserted.
            0 -> (oldList[oldItemPosition] as HistoryItem).bookId == (newList[newItemPosition] as HistoryItem).bookId
            else -> (oldList[oldItemPosition] as ShelfBook).bookId == (newList[newItemPosition] as ShelfBook).bookId
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        when (mode) {
            0 -> {
                val item1 = oldList[oldItemPosition] as HistoryItem
                val item2 = newList[newItemPosition] as HistoryItem

                // Each `result && ...` step short-circuits, so fields after the first mismatch are
                // not compared.
                var result = item1.bookId == item2.bookId
                result = result && AppUtils.equalsSafe(item1.bookName, item2.bookName)
                result = result && AppUtils.equalsSafe(item1.authorName, item2.authorName)
                result = result && AppUtils.equalsSafe(item1.bookCover, item2.bookCover)
                result = result && AppUtils.equalsSafe(item1.chapterTitle, item2.chapterTitle)
                result = result && AppUtils.equalsSafe(item1.readProgress, item2.readProgress)
                result = result && AppUtils.equalsSafe(item1.updateTime, item2.updateTime)

                return result
            }
            else -> {
                val item1 = oldList[oldItemPosition] as ShelfBook
                val item2 = newList[newItemPosition] as ShelfBook

                var result = item1.bookId == item2.bookId
                result = result && AppUtils.equalsSafe(item1.bookName, item2.bookName)
                result = result && AppUtils.equalsSafe(item1.bookCover, item2.bookCover)
                result = result && AppUtils.equalsSafe(item1.authorName, item2.authorName)
                result = result && AppUtils.equalsSafe(item1.intro, item2.intro)
                // chapterCount, readChapterIndex and bookUpdateState use plain ==, while the other
                // fields go through AppUtils.equalsSafe. For example, two ShelfBooks with bookId 7
                // and readChapterIndex 3 versus 4 match in areItemsTheSame but fail here, so
                // DiffUtil reports a change at that position.
                result = result && item1.chapterCount == item2.chapterCount
                result = result && AppUtils.equalsSafe(item1.lastChapterTitle, item2.lastChapterTitle)
                result = result && item1.readChapterIndex == item2.readChapterIndex
                result = result && AppUtils.equalsSafe(item1.updateTime, item2.updateTime)
                result = result && AppUtils.equalsSafe(item1.badgeText, item2.badgeText)
                result = result && item1.bookUpdateState == item2.bookUpdateState

                return result
            }
        }
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return when (mode) {
            // Mode 0 returns a non-null empty-string payload, so changed history rows reach
            // onBindViewHolder with a non-empty payload list. Mode 1 returns null, which gives an
            // empty payload list and a full bind.
            0 -> ""
            else -> null
        }
    }
}
