/*
 * Appends each end-page book to the given list, throwing when it is null.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.EndPageBook

class FixEndPageBookOnNext(private val list: MutableList<EndPageBook>) : (EndPageBook?) -> Unit {
    override fun invoke(endPageBook: EndPageBook?) {
        list.add(endPageBook!!)
    }
}
