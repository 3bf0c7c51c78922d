/*
 * Adapts one held object to several callback interfaces: each override casts that object to the
 * type it needs and forwards to it. An instance must therefore be built around the right object
 * for the callback it is registered as, or the cast throws. It covers a corruption handler, a
 * swipe-dismiss view command, call results completing a future, window-insets handling for a sheet
 * dialog and media-view events. Of the media-view events, only completion is handled.
 */
package app.adapter

import accessibility.ViewCommand
import android.view.View
import androidx.core.view.a0_2
import androidx.core.view.b2_2
import androidx.core.view.y0_2
import androidx.datastore.core.CorruptionException
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.android.material.behavior.SwipeDismissBehavior
import mediation.MediaAdHolder
import okhttp3.c0_2
import retrofit2.d_2
import retrofit2.g
import retrofit2.CallCancelCompletableFuture
import retrofit2.l_2
import retrofit2.m0_2
import sheet.InsetsCallback
import sheet.SheetDialog
import java.util.Optional

/**
 * Implements several unrelated callback interfaces; each of them casts [wrapped]
 * to the object it works with.
 */
class ListenerAdapter : androidx.datastore.core.a_2,
    ViewCommand,
    g,
    l_2,
    a0_2,
    MediaViewListener {

    /**
     * The constructors set this. The no-argument constructor leaves it null, in which case every
     * override that casts it throws.
     */
    @JvmField
    var wrapped: Any? = null

    constructor(wrapped: Any?) {
        this.wrapped = wrapped
    }

    constructor(produceNewData: (CorruptionException) -> Any?) {
        wrapped = produceNewData
    }

    constructor()

    companion object {
        @JvmStatic
        fun throwIfNotEmpty(acquired: List<*>) {
            // Throws on the first element, so only an empty list returns normally. The iterator is
            // handed to castFailure with that element still unread.
            val iterator = acquired.iterator()
            if (iterator.hasNext()) throw WelvaNoUtils.castFailure(iterator)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun a(e: CorruptionException): Any? {
         // Usable only on instances built with the function constructor. The exception is passed
         // to that function and its result is returned unchanged.
         return (wrapped as (CorruptionException) -> Any?).invoke(e)
    }

    override fun perform(view: View): Boolean {
        var behavior = wrapped as SwipeDismissBehavior<*>
        if (behavior.A(view)) {
            val viewTags = y0_2.a
            val direction = if (view.layoutDirection == 1) 1 else 0
            val swipe = behavior.e
            // Chooses the offset direction. Swipe value 0 with layoutDirection 1, or swipe value 1
            // with layoutDirection 0, moves the view left by its width. For example, a 300-pixel
            // view with swipe 0 and layoutDirection 0 moves right by 300.
            val towardsStart = if (swipe == 0 && direction != 0) {
                true
            } else if (swipe == 1 && direction == 0) {
                true
            } else {
                false
            }
            view.offsetLeftAndRight(if (towardsStart) -view.width else view.width)
            // The view is shifted off and made fully transparent before the listener hears of the
            // dismissal, and the method reports true only on this path.
            view.alpha = 0.0f
            behavior.b?.onDismiss(view)
            return true
        }
        return false
    }

    override fun c(value: Any?): Any? {
         // A null result from the wrapped converter becomes an empty Optional rather than null.
         return Optional.ofNullable((wrapped as l_2).c(value as c0_2))
    }

    override fun f(call: d_2?, error: Throwable?) {
        (wrapped as CallCancelCompletableFuture).completeExceptionally(error)
    }

    override fun i(call: d_2?, response: m0_2?) {
        (wrapped as CallCancelCompletableFuture).complete(response)
    }

    override fun j(view: View?, insets: b2_2): b2_2 {
        var dialog = wrapped as SheetDialog
        val previous = dialog.insetsCallback
        if (previous != null) {
            // Detaches the callback from the previous pass so that repeated insets dispatches do
            // not leave stale callbacks in the behavior's list.
            dialog.behavior.W.remove(previous)
        }
        val created = InsetsCallback(dialog.sheetView, insets)
        dialog.insetsCallback = created
        created.setWindow(dialog.window)
        val behavior = dialog.behavior
        val current = dialog.insetsCallback
        val callbacks = behavior.W
        // The contains check keeps the callback list free of duplicates.
        if (!callbacks.contains(current)) {
            callbacks.add(current)
        }
        return insets
    }

    override fun onComplete(view: MediaView?) {
        var video = wrapped as MediaAdHolder
        // Only completion is forwarded, and only when a video callback is set; the media events
        // below are ignored.
        video.videoCallback?.onVideoComplete()
    }

    override fun onEnterFullscreen(view: MediaView?) {
    }

    override fun onExitFullscreen(view: MediaView?) {
    }

    override fun onFullscreenBackground(view: MediaView?) {
    }

    override fun onFullscreenForeground(view: MediaView?) {
    }

    override fun onPause(view: MediaView?) {
    }

    override fun onPlay(view: MediaView?) {
    }

    override fun onVolumeChange(view: MediaView?, volume: Float) {
    }
}
