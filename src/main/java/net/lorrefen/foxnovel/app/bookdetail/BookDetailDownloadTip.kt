/*
 * Puts the given text into the download discount label and makes the label visible; nothing here
 * hides it again.
 */
package net.lorrefen.foxnovel.app.bookdetail

import androidx.core.view.isVisible
import kotlin.jvm.internal.Lambda

internal class BookDetailDownloadTip(private val fragment: BookDetailFragment) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(toast: String) {
        fragment.binding!!.bookDetailDownloadDiscount.isVisible = true
        fragment.binding!!.bookDetailDownloadDiscount.text = toast
    }
}
