/*
 * An Rx Action that reloads paragraph comments for value when kind is 0 or 1, which behave alike,
 * and for any other kind invalidates value in the cache repository.
 */
package net.lorrefen.foxnovel.app.reader

import io.reactivex.functions.Action

internal class ReaderTask(owner: BookReaderViewModel, value: Int, kind: Int) :
    Action {
    val owner = owner
    val value = value
    val kind = kind

    override fun run() {
        when (kind) {
            0 -> {
                owner.loadParagraphComments(value)
            }
            1 -> {
                owner.loadParagraphComments(value)
            }
            else -> {
                owner.cacheRepository.invalidate(value)
            }
        }
    }
}
