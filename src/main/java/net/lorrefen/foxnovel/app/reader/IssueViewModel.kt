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

  /**
   * Each call starts a separate request. All of them are added to disposables and disposed
   * together in onCleared.
   */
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
    val reported = io.reactivex.internal.operators.single.f(request, { true }, 2)
    val recovered = io.reactivex.internal.operators.single.j_2(reported, { false }, null)
    // The value sent to issueSubject comes from the constant lambdas above, never from the
    // request's own result.
    disposables.add(
      io.reactivex.internal.operators.single.e_2(recovered, { issueSubject.onNext(it) }, 1).subscribe()
    )
  }
}
