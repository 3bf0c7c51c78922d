/*
 * Runs as an Rx Action and does one of two repository writes for bookId, chosen by kind. Kind 0
 * records the current time as the book's dialog show time through ActionDialogViewModel's local
 * source, and any other kind adds the book to the library through ActionTypeSixViewModel. The
 * owner passed in must be the view model that matches kind, or the cast fails.
 */
package net.lorrefen.foxnovel.actiondialog

import androidx.lifecycle.ViewModel
import net.lorrefen.foxnovel.actiondialog.viewmodel.ActionTypeSixViewModel
import io.reactivex.functions.Action
import local.LocalUserActionSource

class ActionDialogTask(owner: ViewModel, bookId: Int, kind: Int) : Action {
    val kind: Int
    val owner: ViewModel
    val bookId: Int

    init {
        this.kind = kind
        this.owner = owner
        this.bookId = bookId
    }

    override fun run() {
        if (kind == 0) {
            // The store's c field is cast to LocalUserActionSource, so the store must hold that
            // type there.
            val repo = (owner as ActionDialogViewModel).repository.store
            // Stores the show time in seconds.
            (repo.c as LocalUserActionSource).updateShowTime(
                    bookId,
                    (System.currentTimeMillis() / 1000).toInt()
            )
            return
        } else {
            (owner as ActionTypeSixViewModel).bookRepository.addToLibrary(
                    bookId
            )
            return
        }
    }
}
