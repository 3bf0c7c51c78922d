/*
 * Holds the account settings data as Rx subjects the fragment can observe: the linked accounts,
 * the outcome of linking, the user record and error messages. Construction starts loading the
 * accounts and the user at once. Bind and unbind calls go to the remote API and, on success,
 * reload the accounts through RefreshAccountsAction. BehaviorSubjects replay their latest value to
 * new subscribers, while PublishSubjects deliver only what arrives after subscribing. All
 * subscriptions live in one CompositeDisposable that onCleared disposes.
 */
package net.lorrefen.foxnovel.app.settings.account

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import androidx.lifecycle.ViewModel
import app.state.ComponentResource
import app.feedback.data.AccountLink
import app.state.LoadingState2
import com.elritix.common.transform.CompletableErrorTransform
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.foxnovel.app.home.HomeMultiCallback

class AccountSettingViewModel(
    private val repository: UserDataRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Carries the outcome of linking: loading, an error, or the refreshed account list.
     */
    val bindResultSubject = BehaviorSubject.create<ComponentResource<List<Any?>>>()
    val bindAccountsSubject = BehaviorSubject.create<ComponentResource<List<Any?>>>()

    val userInfoSubject = BehaviorSubject.create<ComponentResource<Any>>()
    val errorSubject = PublishSubject.create<String>()

    /** The accounts of the latest load (the first, or refreshBindAccounts after a link or unlink). */
    var bindAccounts: List<Any?> = emptyList()


    init {
        // The first load sets bindAccounts before emitting, so observers that read the field see
        // the same list; the empty error handler drops failures.
        disposables.add(repository.bindAccount()
                .doOnSuccess(FunctionConsumer(9) { accounts: List<Any?> ->
                    bindAccounts = accounts
                    bindAccountsSubject.onNext(ComponentResource.success(accounts))
                })
                .subscribe({}, {})
        )

        disposables.add(
                repository.rxUser()
                        .doOnNext(FunctionConsumer(7) { user: Any ->
                            userInfoSubject.onNext(ComponentResource.success(user))
                        })
                        .subscribe())
    }

    override fun onCleared() {
        // Disposing stops every pending request from updating the subjects once the view model is
        // gone.
        disposables.dispose()
    }


    fun doBindAccount(token: String, platform: String) {
        // Loading goes out first, so observers can show progress before the request starts.
        bindResultSubject.onNext(ComponentResource(LoadingState2, null))
        // With platform facebook and token t the body is {sns_platform=facebook, access_token=t};
        // with google it is {sns_platform=google, code=t}.
        repository.coreStore.remote.api.bind(
                mutableMapOf<String, String>().apply {
                    put("sns_platform", platform)
                    // Google sends an auth code, the other platforms an access token
                    if ("google" == platform) {
                        put("code", token)
                    } else {
                        put("access_token", token)
                    }
                }
        ).ignoreElement()
                .compose(CompletableErrorTransform())
                .doOnError(FunctionConsumer(8) { error: Throwable ->
                    bindResultSubject.onNext(ComponentResource<List<Any?>>(app.state.ErrorState(error), null))
                    // A null error message is sent as an empty string.
                    errorSubject.onNext(error.message.orEmpty())
                })
                .doOnComplete(RefreshAccountsAction(this, 0))
                .subscribe({}, {})
                .let { disposables.add(it) }
    }

    /**
     * When refresh is true, the list is also reported on bindResultSubject to end a link; when
     * false, only bindAccountsSubject is updated, as after an unlink.
     */
    fun refreshBindAccounts(refresh: Boolean) {
        disposables.add(repository.bindAccount()
                .map(FunctionConsumer(10) { accounts: List<Any?> ->
                    bindAccounts = accounts
                    ComponentResource.success(accounts)
                })
                .onErrorReturn { ComponentResource(app.state.ErrorState(it), null) }
                .doOnSuccess(FunctionConsumer(11) { resource: ComponentResource<List<Any?>> ->
                    bindAccountsSubject.onNext(resource)
                    if (refresh) {
                        bindResultSubject.onNext(ComponentResource.success(bindAccounts))
                    }
                })
                .subscribe()
        )
    }

    fun bindAccount(token: String, platform: String) = doBindAccount(token, platform)

    /** Unbind failures, as Error resources with no data. */
    val unbindResult = PublishSubject.create<ComponentResource<*>>()

    /** The linked accounts as a plain list (empty for none). */
    val bindAccountList = BehaviorSubject.create<List<AccountLink>>()

    /**
     * Unlinks [platform]. bindAccountsSubject gets a loading state, then the reloaded accounts, or
     * the error (also sent to unbindResult).
     */
    fun unbindPlatform(platform: String) {
        bindAccountsSubject.onNext(ComponentResource(LoadingState2, null))
        repository.coreStore.remote.api.unbind(platform).ignoreElement()
                .compose(CompletableErrorTransform())
                .doOnComplete(RefreshAccountsAction(this, 1))
                .doOnError {
                    val error = ComponentResource<List<Any?>>(app.state.ErrorState(it), null)
                    bindAccountsSubject.onNext(error)
                    unbindResult.onNext(error)
                }
                .onErrorComplete()
                .subscribe()
                .let { disposables.add(it) }
    }
}
