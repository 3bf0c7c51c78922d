/*
 * Keeps profile editing state in Rx subjects. Each user from the repository stream goes to a
 * callback. Each nickname or avatar file pushed into its subject becomes a completable. Bound
 * accounts are fetched at creation and on every requestBindAccounts call. All subscriptions share
 * one CompositeDisposable, which is cleared in onCleared.
 */
package net.lorrefen.foxnovel.app.profile.nickname

import androidx.lifecycle.ViewModel
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.CompletableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.feedback.data.UserInfo as User
import net.lorrefen.foxnovel.app.profile.PageState
import net.lorrefen.foxnovel.app.profile.ProfileError
import net.lorrefen.foxnovel.app.profile.UpdateSuccess
import app.feedback.data.AccountLink
import java.io.File

class NickViewModel(private val repository: UserDataRepository, repository1: AuthDataRepository) : ViewModel() {
    val disposables = CompositeDisposable()

    val userSubject: BehaviorSubject<User> = BehaviorSubject.create()
    val nickSubject: PublishSubject<String> = PublishSubject.create()
    val messageSubject: PublishSubject<PageState> = PublishSubject.create()
    val bindSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    val avatarSubject: BehaviorSubject<File> = BehaviorSubject.create()
    val errorSubject: PublishSubject<ProfileError> = PublishSubject.create()
    val toastSubject: BehaviorSubject<List<AccountLink>> = BehaviorSubject.create()

    init {
        // Every user the repository emits goes to RequestUserDisposable; kind 10 takes the
        // adapter's direct-call path.
        disposables.add(repository.rxUser().doOnNext(CallbackAdapter<Any>(10, RequestUserDisposable(this))).subscribe())
        requestBindAccounts()
        // flatMapCompletable subscribes to each nickname's completable as it arrives, so a second
        // save can start before the first finishes.
        disposables.add(nickSubject.flatMapCompletable(CallbackAdapter<CompletableSource>(8, ObserverUpdateNickDisposable(this))).subscribe())
        disposables.add(avatarSubject.flatMapCompletable(CallbackAdapter<CompletableSource>(11, ObserverAvatarDisposable(this))).subscribe())
    }

    fun requestBindAccounts() {
        // Both handlers are empty, so a failed fetch is dropped here instead of reaching the
        // global error handler.
        disposables.add(repository.bindAccount().doOnSuccess(CallbackAdapter<Any>(9, RequestBindAccountsGetBindAccounts(this))).subscribe({}, {}))
    }

    override fun onCleared() {
        disposables.clear()
    }

    val logoutSubject: PublishSubject<Any> = PublishSubject.create()

    /** The repository, for the callbacks the subscriptions above run. */
    internal val userRepository: UserDataRepository get() = repository

    /** Sends a cropped avatar file to the upload chain started in init. */
    fun uploadPhoto(file: File) {
        avatarSubject.onNext(file)
    }

    /** Avatar files whose upload finished; the profile screen shows them and closes its upload dialog. */
    val uploadedSubject: PublishSubject<File> = PublishSubject.create()

    fun onAvatarUploaded() {
        // Republishes the latest avatar file; if none was ever sent, nothing is emitted.
        avatarSubject.value?.let { uploadedSubject.onNext(it) }
    }

    fun onNicknameSaved() {
        // The fragment turns this into a toast and closes the screen.
        messageSubject.onNext(UpdateSuccess())
    }
}
