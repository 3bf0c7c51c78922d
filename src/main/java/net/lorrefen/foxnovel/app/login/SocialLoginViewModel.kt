/*
 * Runs social sign-in against the library store and publishes each outcome on `loginResults`.
 * Every login method maps success to SuccessState with the provider name paired to the response,
 * and failure to ErrorState with null data. The stream therefore never errors and always emits one
 * result. Construction starts watching the user repository, forwarding signed-in users to
 * `userSubject`. All subscriptions are held in one CompositeDisposable that is cleared with the
 * ViewModel.
 */
package net.lorrefen.foxnovel.app.login

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import androidx.lifecycle.ViewModel
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import app.feedback.data.UserInfo
import net.lorrefen.foxnovel.app.home.HomeMultiCallback
import app.state.ComponentResource
import app.state.SuccessState
import schedulers.SchedulerHolder

class SocialLoginViewModel : ViewModel() {

    private val repository by lazy { RepositoryProvider.getLibraryStore() }
    private val userRepo by lazy { RepositoryProvider.getUserRepository() }
    private val disposables = CompositeDisposable()
    /**
     * A BehaviorSubject replays the latest result, so an observer that subscribes after a login
     * finishes still receives it.
     */
    val loginResults = BehaviorSubject.create<ComponentResource<*>>()
    private val resultSubject = BehaviorSubject.create<ComponentResource<*>>()
    /**
     * A PublishSubject delivers only users emitted after each observer subscribes; earlier ones
     * are not replayed.
     */
    val userSubject = PublishSubject.create<UserInfo>()

    init {
        // Subscribes as soon as the ViewModel exists, so the user repository is created
        // immediately even though it is lazy.
        observeUser()
    }

    private fun observeUser() {
        // Only signed-in users (positive id) are forwarded
        val user = userRepo.rxUser()
            .subscribeOn(SchedulerHolder.io)
            .filter { it.id > 0 }
            .doOnNext { userSubject.onNext(it) }
            .subscribe()
        disposables.add(user)
    }

    override fun onCleared() {
        // Disposes every pending login and the user watch, so no result reaches the subjects after
        // the ViewModel is gone.
        disposables.clear()
    }

    fun doFacebookLogin(token: String) {
        val disposable = repository.loginWithFacebook(
            0,
            token
        )
            .map { ComponentResource(SuccessState, Pair(it, "facebook")) }
            .onErrorReturn { ComponentResource(app.state.ErrorState(it), null) }
            .doOnSuccess { loginResults.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    /** Google sign-in with its auth code; the result reaches loginResults like Facebook's. */
    fun doGoogleLogin(code: String) {
        val disposable = repository.loginWithGoogle(0, code)
            .map { ComponentResource(SuccessState, Pair(it, "google")) }
            .onErrorReturn { ComponentResource(app.state.ErrorState(it), null) }
            .doOnSuccess { loginResults.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    /** LINE sign-in with its access token, registering the account when it is new. */
    fun doLineLogin(token: String) {
        val disposable = repository.loginWithLine(1, 0, token)
            .map { ComponentResource(SuccessState, Pair(it, "line")) }
            .onErrorReturn { ComponentResource(app.state.ErrorState(it), null) }
            .doOnSuccess { loginResults.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    /** The signed-in user, as the reader reports the sign-in. */
    fun getUser(): app.feedback.data.UserInfo? = RepositoryProvider.currentUser()

    /** A provider's sign-in result (its token under "token") starts the matching login; Twitter has none. */
    fun login(token: Map<String, String>, type: group.deny.snsauth.AuthType) {
        when (type) {
            // A missing "token" key becomes an empty string, and the login is still attempted with
            // it.
            group.deny.snsauth.AuthType.AUTH_TYPE_FACEBOOK -> doFacebookLogin(token["token"].orEmpty())
            group.deny.snsauth.AuthType.AUTH_TYPE_GOOGLE -> doGoogleLogin(token["token"].orEmpty())
            group.deny.snsauth.AuthType.AUTH_TYPE_LINE -> doLineLogin(token["token"].orEmpty())
            else -> {}
        }
    }
}
