package net.lorrefen.foxnovel.app.settings

import androidx.lifecycle.ViewModel
import app.state.ComponentResource
import app.state.ResourceState
import com.elritix.data.AuthDataRepository
import com.elritix.data.SystemRepository
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File

/** The settings screen's state: the version check, the image cache size and the ad id prompt. */
class SettingsViewModel(val repo: SystemRepository, val authRepo: AuthDataRepository) : ViewModel() {
    val versionSubject: PublishSubject<ComponentResource<*>> = PublishSubject.create()
    /** Holds the latest size, as the fragment subscribes after asking for it. */
    val imageCacheSubject: BehaviorSubject<String> = BehaviorSubject.create()
    val adIdSubject: PublishSubject<Unit> = PublishSubject.create()
    private val disposables = CompositeDisposable()

    /** Checks for a newer app version; a failed check reaches the screen as an error state. */
    fun requestUpdate() {
        disposables.add(repo.checkUpdate().subscribe(
            { versionSubject.onNext(ComponentResource(ResourceState.Success, it)) },
            { versionSubject.onNext(ComponentResource(ResourceState.Error(-1, it.message.orEmpty()), null)) }))
    }

    /** Measures the image disk cache in [dir], as KB (or MB from 1024 KB). */
    fun requestImageCache(dir: File) {
        disposables.add(Single.fromCallable { dir.walkTopDown().filter { it.isFile }.sumOf { it.length() } }
            .subscribeOn(Schedulers.io())
            .subscribe({ bytes ->
                val kb = bytes / 1024
                imageCacheSubject.onNext(if (kb < 1024) "${kb}KB" else String.format("%.1fMB", kb / 1024f))
            }, {}))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
