package net.lorrefen.foxnovel.app.payment.retain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dc.RetainInfo

import group.deny.english.injection.RepositoryProvider

import io.reactivex.disposables.CompositeDisposable

import group.deny.app.util.AppUtils as DateUtils

class RetainViewModel : ViewModel() {

    private val disposables = CompositeDisposable()
    private val repository = RepositoryProvider.getTagRepository()

    var retainData: RetainInfo? = null
    var canRetain = true

    /** Where the retain offer is shown; the reader sets it before reading the current retain. */
    var scene: String = ""

    override fun onCleared() {
        disposables.clear()
    }

    fun requestAction() {
        // Skip if retain data was already consumed today for this user
        val cacheStore = repository.cacheStore
        // The timestamp key is per user, so switching accounts does not carry over another user's
        // daily skip.
        if (DateUtils.isToday(cacheStore.cache.getLong("last_retain_time_" + cacheStore.userId()))) return
        // Disposing the earlier request stops its late result from overwriting retainData after a
        // newer fetch.
        disposables.clear()
        disposables.add(repository.getRetainInfo().doOnSuccess {
            retainData = it
            canRetain = it.isThree
        }.subscribe({}, {}))
    }

    fun consumeRetainData(): RetainInfo? {
        retainData?.let {
            val cacheStore = repository.cacheStore
            // Written even when canRetain is false, so later requests today are skipped either
            // way.
            cacheStore.cache.setLong(System.currentTimeMillis(), "last_retain_time_" + cacheStore.userId())
            // The data is handed out at most once; any later call returns null.
            if (canRetain) {
                retainData = null
                canRetain = false
                return it
            }
        }
        retainData = null
        return null
    }

    /** canRetain under the names the reader and download screens use. */
    var shouldShow: Boolean
        get() = canRetain
        set(value) {
            canRetain = value
        }

    var shouldReshow: Boolean
        get() = shouldShow
        set(value) {
            shouldShow = value
        }

    /** The retain offer, handed out once (consumeRetainData). */
    fun payload(): RetainInfo? = consumeRetainData()

    fun currentPayload(): RetainInfo? = consumeRetainData()

    /** Loads the retain offer (requestAction). */
    fun loadRetainInfo() = requestAction()

    fun requestRetain() = requestAction()

    /** A new chapter is shown: the day's retain offer is asked for again (skipped once it was used today). */
    fun reset() = requestAction()

    class RetainViewModelFactory :
        ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(RetainViewModel::class.java)) {
                return RetainViewModel() as T
            }
            throw ClassCastException("not a valid class")
        }
    }
}
