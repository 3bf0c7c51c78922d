/*
 * Screen state for reading preferences. It loads the user's preference groups as soon as it is
 * created and publishes the result on stateSubject. Items whose state is 1 seed both originalItems
 * and selectedItems, and the screen compares the two sets to detect unsaved changes.
 * savePreference sends selectedItems to the repository and posts the outcome on eventSubject.
 * Every subscription goes into one CompositeDisposable, which is released in onCleared.
 */
package net.lorrefen.foxnovel.app.reading_preference

import androidx.lifecycle.ViewModel
import app.state.ComponentResource
import app.state.ErrorState
import app.state.SuccessState
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.preference.PreferenceListCallable
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import entity.PreferenceListEntry
import model.ReadingPreference
import jd.PreferenceSelection
import model.ReadingPreferenceData
import schedulers.SchedulerHolder

class ReadingPreferenceViewModel : ViewModel() {

    val disposables = CompositeDisposable()
    val preferenceRepository = RepositoryProvider.getPreferences()
    val userRepository = RepositoryProvider.getNotificationStore()

    val stateSubject = WelvaNoUtils.newProcessor<ComponentResource<ReadingPreferenceData>>("create(...)")
    val eventSubject = WelvaNoUtils.createEventSubject<ComponentResource<Unit>>("create(...)")

    /**
     * Insertion order is kept, so changedPreferenceList lists selections in the order they were
     * loaded.
     */
    val originalItems = LinkedHashSet<ReadingPreference>()
    val selectedItems = LinkedHashSet<ReadingPreference>()

    /**
     * Loading starts at construction, so no caller has to request the first list.
     */
    init {
        requestUserPreferenceList()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * The callable runs on the IO scheduler and yields the list request, whose answer is mapped
     * into ReadingPreferenceData. A failure becomes an ErrorState with null data. Both success and
     * failure reach stateSubject as a ComponentResource.
     */
    fun requestUserPreferenceList() {
        val uid = userRepository.local.preferences.getUserId()
        val getPreference = Single.fromCallable(PreferenceListCallable(preferenceRepository, uid))
            // The callable hands back the list request itself; its answer becomes the screen's data.
            .flatMap { request -> (request as Single<*>).map { ReadingPreferenceData.from(it as PreferenceListEntry) } }
            .subscribeOn(SchedulerHolder.IO)
            .map<ComponentResource<ReadingPreferenceData>> { data ->
                // remember the items that are already selected
                data.groups.forEach { group ->
                    group.items.filter { it.state == 1 }.forEach {
                        originalItems.add(it)
                        selectedItems.add(it)
                    }
                }
                // The success case carries the data, so the list can render from the same
                // emission.
                ComponentResource(SuccessState, data)
            }
            .onErrorReturn { ComponentResource(ErrorState(WelvaNoUtils.errorCode(it, "it", it), WelvaNoUtils.errorDesc("desc", it)), null) }
            .doOnSuccess { stateSubject.onNext(it) }
        // Results travel only through stateSubject, so the subscription needs no consumer.
        disposables.add(getPreference.subscribe())
    }

    fun savePreference() {
        // Snapshots the selections so that later edits to selectedItems do not change the request.
        val changedList = ArrayList(changedPreferenceList)
        val uid = userRepository.local.preferences.getUserId()

        // The empty error consumer in subscribe keeps RxJava from raising an unhandled-error
        // exception. The failure has already been posted on eventSubject by doOnError.
        val disposable = preferenceRepository.saveUserPrefers(changedList, 2, uid)
            .doOnSuccess { eventSubject.onNext(ComponentResource(SuccessState, Unit)) }
            .doOnError { eventSubject.onNext(ComponentResource(ErrorState(WelvaNoUtils.errorCode(it, "it", it), WelvaNoUtils.errorDesc("desc", it)), null)) }
            .subscribe({ }, { })
        disposables.add(disposable)
    }

    /**
     * Holds every selected item, not only those that differ from originalItems. Each item becomes
     * category = key with its id as a string; for example, id 12 gives value "12".
     */
    val changedPreferenceList: List<PreferenceSelection>
        get() {
            val list = mutableListOf<PreferenceSelection>()
            selectedItems.forEach {
                list.add(
                    PreferenceSelection(
                        category = it.key,
                        value = it.id.toString()
                    )
                )
            }
            return list
        }

}
