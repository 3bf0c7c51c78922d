/*
 * Loads the data a batch subscribe screen needs and unlocks selected chapters, reporting outcomes
 * through RxJava subjects rather than return values. The constructor starts loading through
 * prepare. Every subscription goes into one CompositeDisposable, which onCleared empties so that
 * prepare can run again.
 */
package net.lorrefen.foxnovel.app.reader.batch

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.BookDataRepository
import group.deny.app.data.job.DeferredTask as ChapterJobAction
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.subjects.Subject as f
import io.reactivex.Single as SingleTask

class BatchSubscribeViewModel(
    private val bookId: Int,
    private val chapterStart: Int,
    private val chapterEnd: Int,
    private val repository: BookDataRepository,
) : ViewModel() {
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Filled by the caller; subscribeChapters unlocks its first count entries in order.
     */
    val selectedChapters = ArrayList<Int>()
    private val downloadSubject: f<Any?> = WelvaNoUtils.createSubject("create(...)")
    private val subscribeSubject: f<Any?> = WelvaNoUtils.createSubject("create(...)")
    val priceSubject: f<Any?> = WelvaNoUtils.createSubject("create(...)")
    private val resultSubject: f<Any?> = WelvaNoUtils.createSubject("create(...)")

    init {
        prepare()
    }

    /**
     * Public so the screen can call it before a reload; clear, unlike dispose, keeps the container
     * usable for new subscriptions.
     */
    public override fun onCleared() {
        disposables.clear()
    }

    fun subscribeChapters(count: Int) {
        // count must not exceed the list size, or subList throws.
        val chapterIds = selectedChapters.subList(0, count).toIntArray()
        val disposable = repository.unlockChapters(bookId, chapterIds)
            .doOnComplete(ChapterJobAction(this, chapterIds, 1))
            .doOnError(LambdaConsumer({ error: Any? -> subscribeSubject.onNext(error) }, 6))
            .subscribe({}, {})
        disposables.add(disposable)
    }

    fun prepare() {
        val subscription = repository.getBookSubscription(bookId)
        val extension = repository.observeBookExtension(bookId, false)
        val downloadList = repository.getListChapterDownload(bookId, chapterStart)
        // kind 0 attaches the error callback to the download list
        val checkedDownloadList = SingleDoOnError(
            downloadList,
            LambdaConsumer({ error: Any? -> resultSubject.onNext(error) }, 7),
        )
        // zip waits for all three sources and fails if any of them fails. The extension result is
        // dropped, and the combiner returns Pair(subscription, downloads), as LambdaConsumer.apply
        // requires.
        val zipped = SingleTask.zip(
            subscription,
            extension,
            checkedDownloadList,
            LambdaConsumer({ bookSubscription: Any, _: Any, downloads: Any -> Pair(bookSubscription, downloads) }, 8),
        )
        val prepare = SingleDoOnSuccess(
            zipped,
            LambdaConsumer({ result: Any? -> downloadSubject.onNext(result) }, 5),
        ).subscribe({}, {})
        disposables.add(prepare)
    }
}
