/*
 * Reports home-page exposures of books, recommend modules, tagged books and banners only after an
 * item stays visible for one second. A start call schedules a one-second RxJava timer on the
 * computation scheduler and keys it by id. A stop call before it fires removes and disposes it,
 * and a fired timer sends the event through SensorsAnalyticsUtil. Shown-id sets keep books and
 * recommends from being reported twice, and the timer maps turn a repeated start into a no-op.
 */
package net.lorrefen.foxnovel.app.home

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SensorsAnalyticsViewModel : ViewModel() {
    /**
     * Synchronized because timer callbacks add to it on a computation-scheduler thread while start
     * calls read it.
     */
    private val shownBookIds: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
    /**
     * Banner and tagged-book ids are added here too, but only startRecommendShowTimer reads it.
     */
    private val shownRecommendIds: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
    private val excludedBannerIds = HashSet<String>()
    /**
     * Shared by the book and tagged-book timers, so a timer pending under one method blocks a
     * start for the same id under the other. Entries stay after firing until a stop call removes
     * them.
     */
    private val bookShowTimers = HashMap<String, Disposable>()
    private val recommendShowTimers = HashMap<String, Disposable>()
    private val bannerShowTimers = HashMap<String, Disposable>()
    private val timerDisposables = CompositeDisposable()

    override fun onCleared() {
        // Disposing the composite cancels every timer still pending, so no report fires after the
        // ViewModel ends.
        timerDisposables.dispose()
        shownBookIds.clear()
        bookShowTimers.clear()
        recommendShowTimers.clear()
        shownRecommendIds.clear()
    }

    fun startBannerShowTimer(bannerType: String, bannerId: String, bannerPosition: String, start: Boolean, eventId: String, groupId: String) {
        if (excludedBannerIds.contains(bannerId)) {
            return
        }
        if (start) {
            // An entry, pending or already fired, turns a repeated start into a no-op until a stop
            // call removes it.
            if (bannerShowTimers[bannerId] != null) {
                return
            }
            // Reported only once the banner has stayed visible for one second.
            val timer = Observable.timer(1000L, TimeUnit.MILLISECONDS, Schedulers.computation()).subscribe {
                    SensorsAnalyticsUtil.trackBannerExpose(bannerType, bannerId, bannerPosition, eventId = eventId, groupId = groupId)
                    if (!shownRecommendIds.contains(bannerId)) {
                        shownRecommendIds.add(bannerId)
                    }
            }
            bannerShowTimers[bannerId] = timer
            timerDisposables.add(timer)
        } else {
            // Removing from the composite also disposes the timer, so a banner hidden within the
            // second is never reported. An unknown id does nothing.
            bannerShowTimers.remove(bannerId)?.let { timerDisposables.remove(it) }
        }
    }

    fun startOrCancelBookShowTimer(start: Boolean, page: String, sensorData: ItemSensorData) {
        val id = sensorData.bookId
        // Once reported, a book is skipped by both start and stop calls, so its map entry stays
        // for the ViewModel's life.
        if (shownBookIds.contains(id)) {
            return
        }
        if (start) {
            if (bookShowTimers[id] != null) {
                return
            }
            val timer = Observable.timer(1000L, TimeUnit.MILLISECONDS, Schedulers.computation()).subscribe {
                    // add returns false when the id is already present, which keeps it to one
                    // report per book even if two timers raced.
                    if (shownBookIds.add(id)) {
                        SensorsAnalyticsUtil.trackHomeBookShow(sensorData, page)
                    }
            }
            bookShowTimers[id] = timer
            timerDisposables.add(timer)
        } else {
            bookShowTimers.remove(id)?.let { timerDisposables.remove(it) }
        }
    }

    /**
     * No shown check here: after a stop clears the map entry, the next start reports the tag
     * exposure again.
     */
    fun startOrCancelTopTagBookShowTimer(page: String, bookId: String, tag: String, start: Boolean, traceId: String, recommendId: String) {
        if (start) {
            if (bookShowTimers[bookId] != null) {
                return
            }
            val timer = Observable.timer(1000L, TimeUnit.MILLISECONDS, Schedulers.computation()).subscribe {
                    SensorsAnalyticsUtil.trackBookTagsExpose(page, bookId, tag, traceId, recommendId)
                    if (!shownRecommendIds.contains(bookId)) {
                        shownRecommendIds.add(bookId)
                    }
            }
            bookShowTimers[bookId] = timer
            timerDisposables.add(timer)
        } else {
            bookShowTimers.remove(bookId)?.let { timerDisposables.remove(it) }
        }
    }

    fun startRecommendShowTimer(recommendId: String, index: Int, page: String, start: Boolean) {
        // Recommend modules are reported at most once per ViewModel, counting ids added by banner
        // and tagged-book timers.
        if (shownRecommendIds.contains(recommendId)) {
            return
        }
        if (start) {
            if (recommendShowTimers[recommendId] != null) {
                return
            }
            val timer = Observable.timer(1000L, TimeUnit.MILLISECONDS, Schedulers.computation()).subscribe {
                    // index and page are the values from the start call that scheduled this timer,
                    // not from later calls.
                    SensorsAnalyticsUtil.trackHomeRecommendShow(recommendId, page, index)
                    if (!shownRecommendIds.contains(recommendId)) {
                        shownRecommendIds.add(recommendId)
                    }
            }
            recommendShowTimers[recommendId] = timer
            timerDisposables.add(timer)
        } else {
            recommendShowTimers.remove(recommendId)?.let { timerDisposables.remove(it) }
        }
    }

    /** A ranking book shown or hidden: its show timer starts or stops like any book card's. */
    fun logBookExposure(visible: Boolean, page: String, data: ItemSensorData) = startOrCancelBookShowTimer(visible, page, data)
}
