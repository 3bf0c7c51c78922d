/*
 * Converts errors from Rx Single and Completable streams into ResolvedErrorException and reports
 * server "expired" states to registered listeners. Both transformers replace an upstream error
 * with the result of resolveError. For an HttpException, resolveError parses the error body with a
 * Moshi-backed adapter. When the parsed code is in 5003..5999, it also pushes a MessageModel into
 * a shared PublishSubject. registerExpiredCallback subscribes to that subject, so only callbacks
 * registered before the error is resolved receive it.
 */
package com.elritix.common.transform

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.elritix.common.exception.ErrorModelJsonAdapter
import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.network.model.MessageModel

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.io.IOException
import java.util.concurrent.TimeUnit

import retrofit2.HttpException

object ExceptionTransform {

    /** The shared instance, as the repositories name it. */
    val lazyInstance: ExceptionTransform get() = this

    private val serializer: Moshi by lazy {
        Moshi.Builder().build()
    }
    /**
     * This is a hot subject with no replay, so messages sent while no callback is registered are
     * lost.
     */
    private val expiredSubject = PublishSubject.create<MessageModel>()

    fun <T> SingleErrorResolver(): SingleTransformer<T, T> {
        return SingleTransformer {
            it.onErrorResumeNext { throwable: Throwable ->
                Single.error<T>(resolveError(throwable))
            }
        }
    }

    fun CompletableErrorResolver(): CompletableTransformer {
        return CompletableTransformer {
            it.onErrorResumeNext { throwable: Throwable ->
                Completable.error(resolveError(throwable))
            }
        }
    }

    /**
     * At most one expired message is delivered per 5-second window: errors at 0s, 2s and 6s invoke
     * action at 0s and 6s. Each call returns its own Disposable, and the subscription stays live
     * until that Disposable is disposed.
     */
    fun registerExpiredCallback(action: (MessageModel) -> Unit): Disposable {
        return expiredSubject.hide()
            .throttleFirst(5L, TimeUnit.SECONDS)
            .doOnNext { action(it) }
            .subscribe()
    }

    /**
     * The stack trace is printed, then the error is mapped by type. JSON parse failures become -4,
     * HTTP errors carry the server's code and description, and I/O failures become -1. An already
     * resolved error passes through unchanged, and anything else becomes -2.
     */
    fun resolveError(throwable: Throwable): ResolvedErrorException {
        throwable.printStackTrace()
        return when (throwable) {
            is JsonDataException -> ResolvedErrorException(
                -4,
                throwable.message ?: "UNKNOWN ERROR",
                -4,
                throwable
            )
            is HttpException -> {
                try {
                    val response = throwable.response()
                    if (response != null) {
                        // A missing error body is parsed as an empty string; if that gives no
                        // model or throws, the -2 fallback below applies.
                        val json = response.errorBody()?.string() ?: ""
                        val error = ErrorModelJsonAdapter(serializer).fromJson(json)
                        if (error != null) {
                            // codes in this range report an expired state to the registered callbacks
                            if (error.code in 5003..5999) {
                                expiredSubject.onNext(
                                    MessageModel(error.code, error.desc)
                                )
                            }
                            // The third argument is the HTTP status, so callers get both the
                            // server's error code and the status.
                            return ResolvedErrorException(error.code, error.desc, throwable.code())
                        }
                    }
                } catch (e: Exception) {
                    // unreadable error body, fall back to a generic error
                }
                // This is reached when there is no response, when the body gives no model, or when
                // parsing throws. Unlike the other branches, no status or cause is passed.
                ResolvedErrorException(-2, "UNKNOWN SYSTEM ERROR")
            }
            is IOException -> ResolvedErrorException(-1, "SERVER CONNECTION FAILED", -1)
            is ResolvedErrorException -> throwable
            else -> ResolvedErrorException(-2, throwable.message ?: "UNKNOWN ERROR", -2)
        }
    }
}
