/*
 * Sends a chapter issue report through the bookmark repository and emits its outcome as true or
 * false on a private subject. Subscriptions are dropped in onCleared.
 */
package net.lorrefen.foxnovel.app.reader

import androidx.lifecycle.ViewModel
import com.elritix.data.BookmarkDataRepository
import io.reactivex.disposables.CompositeDisposable

class IssueViewModel(private val repo: BookmarkDataRepository) : ViewModel() {

  private val disposables = CompositeDisposable()
  private val issueSubject = io.reactivex.subjects.PublishSubject.create<Boolean>()

  init {
    issueSubject.hide()
  }

  override fun onCleared() {
    disposables.clear()
  }

  fun reportChapterIssues(
    bookId: Int,
    chapterId: Int,
    position: Int,
    content: String,
    chapterText: String,
  ) {
    val request = repo.reportChapterIssues(
      bookId,
      chapterId,
      position,
      content,
      chapterText
    )
    // Any success counts as true, whatever the repository returns.
    val reported = request.map { true }
    // Errors become false, so the subscription below never gets an error.
    val recovered = reported.onErrorReturn { false }
    disposables.add(
      recovered.doOnSuccess { issueSubject.onNext(it) }.subscribe()
    )
  }
}
