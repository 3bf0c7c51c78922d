/*
 * Sets the add button's icon from the book's library state: the in-library icon when inLibrary is
 * true, the plain icon otherwise. Only the image changes.
 */
package net.lorrefen.foxnovel.app.bookdetail

import app.feedback.data.BookExtension
import kotlin.jvm.internal.Lambda
import net.lorrefen.foxnovel.R

internal class BookDetailShowBookExtension(private val receiver: BookDetailFragment) : Lambda<Unit>(1), (BookExtension) -> Unit {
    override fun invoke(bookExtension: BookExtension) {
        if (bookExtension.inLibrary) {
            receiver.binding!!.add.setImageResource(R.drawable.ic_bookdetail_lib_in)
        } else {
            receiver.binding!!.add.setImageResource(R.drawable.ic_bookdetail_lib)
        }
    }
}
