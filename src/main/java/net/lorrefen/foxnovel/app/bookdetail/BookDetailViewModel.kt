package net.lorrefen.foxnovel.app.bookdetail

import app.feedback.data.ShareInfo
import app.feedback.data.Comment
import app.feedback.data.Book
import app.feedback.data.BookExtension
import app.state.ComponentResource
import android.view.View
import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.BookDataRepository
import com.elritix.data.BookmarkDataRepository
import com.elritix.data.RecommendDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.comment.CommentDataRepository
import com.elritix.data.search.SearchRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Starts loading all detail data on construction and pushes each result into a subject the screen
 * observes.
 */
class BookDetailViewModel(
    val bookId: Int,
    val bookRepo: BookDataRepository,
    private val userRepo: UserDataRepository,
    private val recommendRepo: RecommendDataRepository,
    private val commentRepo: CommentDataRepository,
    private val searchRepo: SearchRepository,
    val profileRepo: BookmarkDataRepository
) : ViewModel() {

    /**
     * Set when the first book load finishes, on success or error, so an observer can tell loading
     * has ended even if it failed.
     */
    var isInitialized = false

    val disposables = CompositeDisposable()

    /** Keeps the last book, so a screen that subscribes after the load still shows it. */
    val bookSubject = WelvaNoUtils.newProcessor<Book>()

    val bookExtensionSubject = WelvaNoUtils.newProcessor<BookExtension>()

    /** Whether the book is on the user's shelf, as its latest extension says (the add button adds it only when it is not). */
    val inLibrary: Boolean get() = bookExtensionSubject.value?.inLibrary == true

    val userSubject = WelvaNoUtils.newSubject<Any>()

    /** Keeps the last comments too, for the same reason. */
    val commentSubject = WelvaNoUtils.newProcessor<List<Comment>>()

    val voteSubject = WelvaNoUtils.newSubject<Any>()

    val rewardSubject = WelvaNoUtils.newSubject<dc.RewardTopThree>()

    val commentObservable = WelvaNoUtils.newProcessor<String>()

    val clickSubject = PublishSubject.create<Pair<Int, View>>()

    val refreshSubject = WelvaNoUtils.newProcessor<app.feedback.data.RewardInfo>()

    val clickVoteCommentSubject = WelvaNoUtils.newProcessor<Pair<Int, Comment>>()

    val downloadSubject = WelvaNoUtils.newProcessor<Any>()

    val followSubject = WelvaNoUtils.newProcessor<ComponentResource<Pair<Int, *>>>()

    val unlockSubject = WelvaNoUtils.newProcessor<String>()

    val shareSubject = WelvaNoUtils.newProcessor<Int>()

    /** Results of deleting a comment (the row's position on success) and of asking for the book's share info. */
    val deleteCommentSubject = PublishSubject.create<ComponentResource<Int>>()
    val shareInfoSubject = PublishSubject.create<ComponentResource<ShareInfo>>()

    /** The books recommended with this one (the book's hot list) and the author's other books. */
    val recommendSubject = WelvaNoUtils.newProcessor<app.feedback.data.Recommend>()
    val otherBooksSubject = WelvaNoUtils.newProcessor<List<app.feedback.data.SearchBook>>()

    private var rewardTopThreeDisposable: ConsumerSingleObserver<*>? = null

    init {
        loadAll()
    }

    /**
     * A failed fetch emits an empty list instead of nothing, so commentSubject always hears
     * back.
     */
    fun observerComment() {
        disposables.add(
            commentRepo.listLatestComments(bookId)
                .onErrorReturn { emptyList() }
                .doOnSuccess { commentSubject.onNext(it) }
                .subscribe()
        )
    }

    /** Deletes the user's comment; the result, with the row's position on success, goes to deleteCommentSubject. */
    fun deleteComment(position: Int, commentId: Int) {
        disposables.add(
            commentRepo.deleteComment(commentId).subscribe(
                { DeleteCommentSuccessHandler(this, position)(it) },
                { DeleteCommentErrorHandler(this)(it) }
            )
        )
    }

    /** The same reload under the name the fragment calls after a comment vote. */
    fun observeComment() = observerComment()

    fun loadAll() {
        // clear() disposes all earlier subscriptions but keeps the composite usable, so calling
        // loadAll again restarts each stream instead of adding duplicates.
        disposables.clear()
        disposables.add(
            com.bumptech.glide.EventLoggers.loadBook(bookId, bookRepo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnError {
                    isInitialized = true
                }
                .doOnSuccess {
                    isInitialized = true
                }
                .toFlowable()
                .doOnNext {
                    bookSubject.onNext(it)
                }
                .subscribe({}, {})
        )

        disposables.add(
            bookRepo.getBookExtension(bookId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext {
                    bookExtensionSubject.onNext(it)
                }
                .subscribe({}, {})
        )

        observerComment()

        // Only the first tap in each 400 ms window sends a like; every finished like reloads the
        // latest comments.
        disposables.add(
            clickVoteCommentSubject
                .hide()
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .doOnNext { (_, comment) ->
                    disposables.add(
                        commentRepo.submitCommentLike(comment.id, !comment.isLiked())
                            .subscribe({
                                observerComment()
                            }, {}))
                }
                .subscribe()
        )

        // A second load through the same call; this one only feeds bookSubject and leaves
        // isInitialized alone.
        disposables.add(
            com.bumptech.glide.EventLoggers.loadBook(bookId, bookRepo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSuccess {
                    bookSubject.onNext(it)
                }
                .ignoreElement()
                .subscribe({}, {})
        )
        disposables.add(
            userRepo.rxUser()
                .doOnNext {
                    userSubject.onNext(it)
                }
                .doOnNext {
                    // The reward top three is requested again each time the user stream emits.
                    requestRewardTopThree()
                }
                .subscribe()
        )
        requestRewardTopThree()

        // A failed lookup leaves the recommend list and the author's other books hidden.
        disposables.add(
            recommendRepo.getBookHotList(bookId, null)
                .subscribe({ recommendSubject.onNext(app.feedback.data.Recommend(id = it.posId, name = it.name, books = it.books)) }, {})
        )
        disposables.add(searchRepo.getAuthorOtherBooks(bookId).subscribe({ otherBooksSubject.onNext(it) }, {}))

        disposables.add(
            bookRepo.getListChapterDownload(bookId, 0)
                .doOnSuccess {
                    downloadSubject.onNext(it)
                }
                .subscribe({}, {})
        )
    }

    fun requestRewardTopThree() {
        // Drop the previous request so only one is tracked at a time
        rewardTopThreeDisposable?.let { disposables.remove(it) }
        disposables.add(
            bookRepo.rewardTopThree(bookId)
                .doOnSuccess {
                    rewardSubject.onNext(it)
                }
                .subscribe({}, {}).also {
                    // Kept so the next call can remove it; CompositeDisposable.remove also
                    // disposes it, cancelling a request still in flight.
                    rewardTopThreeDisposable = it as ConsumerSingleObserver<*>
                }
        )
    }

    /** Loads the book's share link into shareInfoSubject, or the error state of the failure. */
    fun getShareInfo() {
        disposables.add(
            profileRepo.getShareInfo(bookId, 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(
                    { shareInfoSubject.onNext(ComponentResource(app.state.SuccessState, ShareInfo(url = it.toString()))) },
                    { shareInfoSubject.onNext(ComponentResource(app.state.ErrorState(WelvaNoUtils.errorCodeOf(it, it), WelvaNoUtils.errorDescription("desc", it)), null)) }
                )
        )
    }

    override fun onCleared() {
        // Disposes every subscription made in this model, the tracked reward request included.
        disposables.clear()
    }

    /** The gifts panel reads the reward top three as RewardInfo: each answer goes on to refreshSubject. */
    init {
        rewardSubject.map { top ->
            app.feedback.data.RewardInfo(top.total, top.items.map { app.feedback.data.RewardUser(it.userId, it.nick, it.avatar, it.amount) })
        }.subscribe(refreshSubject)
    }
}
