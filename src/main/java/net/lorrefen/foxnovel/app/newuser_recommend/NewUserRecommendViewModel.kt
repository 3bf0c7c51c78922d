package net.lorrefen.foxnovel.app.newuser_recommend

import androidx.lifecycle.p1_2

import app.framework.common.ui.reader_group.WelvaNoUtils

import com.elritix.data.RecommendDataRepository
import com.elritix.data.SystemRepository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.p_2
import io.reactivex.subjects.c_2

import app.feedback.data.Book

class NewUserRecommendViewModel(
    val repository: RecommendDataRepository,
    systemRepository: SystemRepository
) : p1_2() {

    val booksSubject: c_2<List<Book>> = WelvaNoUtils.newSubject("create(...)")
    val disposables = CompositeDisposable()

    /**
     * Books are requested as soon as the view model is created, so callers need not start the
     * first load.
     */
    init {
        fetchNewUserRecommendBooks()
    }

    override fun d() {
        disposables.e()
    }

    /**
     * A failure is turned into an empty list rather than an error, so booksSubject keeps emitting
     * and observers can show an empty state. Each call adds one more subscription.
     */
    fun fetchNewUserRecommendBooks() {
        val emptyConsumer = Functions.d
        // wrap the source with the error callback, then with the result callback, and subscribe
        val recommend = p_2(
            p_2(
                repository.getRecommendWithCache(null, null),
                emptyConsumer,
                Function1Consumer({ _: Throwable -> booksSubject.onNext(emptyList()) }, 1)
            ),
            Function1Consumer({ books: List<Book> -> booksSubject.onNext(books) }, 2),
            emptyConsumer
        ).e()
        // Kept in disposables so this request is disposed along with the others in d().
        disposables.b(recommend)
    }
}
