package app.framework.common.ui.reader_group.sameauthor

import net.lorrefen.foxnovel.actiondialog.viewmodel.ActionTypeSixViewModel
import java.util.concurrent.Callable

/** Hands a view model's data to an Rx chain; kind 18 gives the type 6 action dialog's books. */
class SameAuthorFunction(private val owner: Any, private val kind: Int) : Callable<Any?> {
    override fun call(): Any? = (owner as ActionTypeSixViewModel).detailBooks()
}
