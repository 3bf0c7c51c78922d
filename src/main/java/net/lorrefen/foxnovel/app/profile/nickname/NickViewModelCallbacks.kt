package net.lorrefen.foxnovel.app.profile.nickname

import app.feedback.data.AccountLink
import app.feedback.data.UserInfo
import com.elritix.common.transform.ExceptionTransform
import com.elritix.common.transform.CompletableErrorTransform
import java.io.File
import net.lorrefen.foxnovel.app.profile.ProfileError

/** Each stored user goes to userSubject. */
class RequestUserDisposable(private val model: NickViewModel) : (Any?) -> Any? {
    override fun invoke(user: Any?): Any? {
        model.userSubject.onNext(user as UserInfo)
        return null
    }
}

/** The linked sign-in platforms go to the profile screen's icons. */
class RequestBindAccountsGetBindAccounts(private val model: NickViewModel) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(links: Any?): Any? {
        model.toastSubject.onNext(links as List<AccountLink>)
        return null
    }
}

/** Uploads one avatar file; a failure is reported on errorSubject and ends only this upload. */
class ObserverAvatarDisposable(private val model: NickViewModel) : (Any?) -> Any? {
    override fun invoke(file: Any?): Any? =
        model.userRepository.uploadAvatar(file as File).doOnComplete(DisposableRunner(model, 0)).doOnError {
            val error = ExceptionTransform.resolveError(it)
            model.errorSubject.onNext(ProfileError(error.code, error.desc))
        }.onErrorComplete()

    companion object {
        fun runCallback(function: (Any?) -> Any?, any: Any?) {
            function(any)
        }
    }
}

/** Saves one nickname on the server, the store's user and the stored user row; success or failure is reported on messageSubject. */
class ObserverUpdateNickDisposable(private val model: NickViewModel) : (Any?) -> Any? {
    override fun invoke(nick: Any?): Any? {
        val store = model.userRepository.coreStore
        return store.remote.api.updateNickname(nick as String).ignoreElement()
            .compose(CompletableErrorTransform())
            .doOnComplete { store.saveNickname(nick) }
            .doOnComplete(com.elritix.data.UpdateNicknameAction(model.userRepository, nick))
            .doOnComplete(DisposableRunner(model, 1))
            .doOnError {
                val error = ExceptionTransform.resolveError(it)
                model.messageSubject.onNext(ProfileError(error.code, error.desc))
            }.onErrorComplete()
    }

    companion object {
        fun runCallback(function: (Any?) -> Any?, any: Any?) {
            function(any)
        }
    }
}
