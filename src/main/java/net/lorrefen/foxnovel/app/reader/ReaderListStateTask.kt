/*
 * Runs when the recommendation stream completes and turns the collected books into the end page's
 * load state.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.EndPageBook
import app.state.ComponentResource
import app.state.LoadEmpty
import app.state.SuccessState
import io.reactivex.functions.Action

class ReaderListStateTask(private val viewModel: EndViewModel, private val list: ArrayList<EndPageBook>) : Action {
  override fun run() {
    // An empty list gives LoadEmpty with null data. Otherwise it gives SuccessState with this same
    // list instance.
    viewModel.bookStateSubject.onNext(
      if (list.isEmpty()) {
        ComponentResource(LoadEmpty, null)
      } else {
        ComponentResource(SuccessState, list)
      }
    )
  }
}
