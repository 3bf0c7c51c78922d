/*
 * Packs several callbacks into one class: an RxJava Function that maps its input, a
 * BaseQuickAdapter span lookup and an Epoxy span-size override, with the constructor's action code
 * choosing the branch an instance runs. The grid span lookup ignores the code and returns 3. The
 * Epoxy override forwards spanCount, position and itemCount to a GenreController or HomeController
 * helper chosen by the code. apply treats codes 3 and 4 as a Callable input and returns a
 * main-looper Scheduler, and every other code as a Throwable that it turns into an empty list, a
 * ComponentResource holding an ErrorState, or an ApiStatus.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import com.elritix.common.transform.ExceptionTransform

import androidx.recyclerview.widget.GridLayoutManager

import app.feedback.data.ApiStatus
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.state.ComponentResource
import app.state.ErrorState

import com.airbnb.epoxy.EpoxyModel
import com.chad.library.adapter.base.BaseQuickAdapter

import java.util.concurrent.Callable

import net.lorrefen.foxnovel.app.genre.GenreController
import net.lorrefen.foxnovel.app.home.HomeController

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.functions.Function as Acceptor

// One class for several callbacks; `action` selects which one an instance runs.
class DispatchingFunction(val action: Int) : Acceptor<Any, Any>,
    BaseQuickAdapter.SpanSizeLookup,
    EpoxyModel.SpanSizeOverrideCallback {

    /**
     * Returns 3 for every position, whatever the action code or layout manager, so each item in a
     * BaseQuickAdapter grid takes three spans.
     */
    override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
        return 3
    }

    /**
     * Codes 16 and 17 go to GenreController and 22 through 27 to HomeController; any other code,
     * including those apply uses, falls through to HomeController.defaultBuildSpanLookup. Example:
     * an instance built with 24 returns spanSize4Lookup(spanCount, position, itemCount).
     */
    override fun getSpanSize(spanCount: Int, position: Int, itemCount: Int): Int = when (action) {
        16 -> GenreController.spanSizeDefault(spanCount, position, itemCount)
        17 -> GenreController.spanSizeOne(spanCount, position, itemCount)
        22 -> HomeController.defaultSpanSizeLookup(spanCount, position, itemCount)
        23 -> HomeController.spanSize6Lookup(spanCount, position, itemCount)
        24 -> HomeController.spanSize4Lookup(spanCount, position, itemCount)
        25 -> HomeController.spanSize3Lookup(spanCount, position, itemCount)
        26 -> HomeController.spanLookupOne(spanCount, position, itemCount)
        27 -> HomeController.spanLookupTwo(spanCount, position, itemCount)
        else -> {
            HomeController.defaultBuildSpanLookup(spanCount, position, itemCount)
        }
    }

    /**
     * The cast at the top of each branch is the only check on the input: a value of the wrong type
     * throws ClassCastException before any result is built. The local named throwable holds the
     * branch result, not the input.
     */
    override fun apply(value: Any): Any {
        val throwable = when (action) {
        3 -> {
            // The Callable is only cast, never called; the result depends only on the main looper.
            value as Callable<*>
            // wraps a handler on the main looper
            val mainLooper: Looper? = Looper.getMainLooper()
            // Smart-casts mainLooper to non-null for AndroidSchedulers.from, so a missing main
            // looper fails here with a message.
            if (mainLooper == null) {
                throw NullPointerException("looper == null")
            }
            // The second argument true asks for asynchronous messages on the Handler behind this
            // scheduler, and each call builds a new Scheduler.
            AndroidSchedulers.from(mainLooper, true)
        }
        // Same as code 3: the Callable is ignored and a new main-looper scheduler is returned.
        4 -> {
            value as Callable<*>
            // wraps a handler on the main looper
            val mainLooper: Looper? = Looper.getMainLooper()
            if (mainLooper == null) {
                throw NullPointerException("looper == null")
            }
            AndroidSchedulers.from(mainLooper, true)
        }
        // Codes 6 and 7 drop the error and emit an empty list, so downstream sees no items instead
        // of the error.
        6 -> {
            value as Throwable
            listOf<Any>()
        }
        7 -> {
            value as Throwable
            listOf<Any>()
        }
        // Codes 8, 9, 11, 12, 15 and 18 to 21, plus any unlisted code, all build the same value: a
        // ComponentResource whose ErrorState takes its code and text from WelvaNoUtils, with null
        // as the second argument.
        8 -> {
            value as Throwable

            val code = WelvaNoUtils.errorCodeWithMessage(value, "it", value)
            val desc = WelvaNoUtils.errorDescription("desc", value)

            ComponentResource(
                ErrorState(code, desc), null
            )
        }
        9 -> {
            value as Throwable

            val code = WelvaNoUtils.errorCodeWithMessage(value, "it", value)
            val desc = WelvaNoUtils.errorDescription("desc", value)

            ComponentResource(
                ErrorState(code, desc), null
            )
        }
        // Code 10 ignores the throwable entirely and always reports code 0 with no text taken from
        // the error.
        10 -> {
            value as Throwable
            ComponentResource(
                ErrorState(0, ""), null
            )
        }
        11 -> {
            value as Throwable

            val code = WelvaNoUtils.errorCodeWithMessage(value, "it", value)
            val desc = WelvaNoUtils.errorDescription("desc", value)

            ComponentResource(
                ErrorState(code, desc), null
            )
        }
        12 -> {
            value as Throwable

            val code = WelvaNoUtils.errorCodeWithMessage(value, "it", value)
            val desc = WelvaNoUtils.errorDescription("desc", value)

            ComponentResource(
                ErrorState(code, desc), null
            )
        }
        13 -> {
            value as Throwable
            // Code and description come from two separate calls of ExceptionTransform.resolveError on the same value.
            ApiStatus(ExceptionTransform.resolveError(value).code, ExceptionTransform.resolveError(value).desc)
        }
        // Code 14 matches 13: the error becomes an ApiStatus resolved by ExceptionTransform rather
        // than a ComponentResource.
        14 -> {
            value as Throwable
            ApiStatus(ExceptionTransform.resolveError(value).code, ExceptionTransform.resolveError(value).desc)
        }
        15 ->  {
            value as Throwable

            val code = WelvaNoUtils.errorCodeWithMessage(value, "it", value)
            val desc = WelvaNoUtils.errorDescription("desc", value)

            ComponentResource(
                ErrorState(code, desc), null
            )
        }
        18 ->  {
            value as Throwable

            val code = WelvaNoUtils.errorCodeWithMessage(value, "it", value)
            val desc = WelvaNoUtils.errorDescription("desc", value)

            ComponentResource(
                ErrorState(code, desc), null
            )
        }
        19 ->  {
            value as Throwable

            val code = WelvaNoUtils.errorCodeWithMessage(value, "it", value)
            val desc = WelvaNoUtils.errorDescription("desc", value)

            ComponentResource(
                ErrorState(code, desc), null
            )
        }
        20 ->  {
            value as Throwable

            val code = WelvaNoUtils.errorCodeWithMessage(value, "it", value)
            val desc = WelvaNoUtils.errorDescription("desc", value)

            ComponentResource(
                ErrorState(code, desc), null
            )
        }
        21 ->  {
            value as Throwable

            val code = WelvaNoUtils.errorCodeWithMessage(value, "it", value)
            val desc = WelvaNoUtils.errorDescription("desc", value)

            ComponentResource(
                ErrorState(code, desc), null
            )
        }
        else -> {
            // Any code without its own branch, including 16, 17 and 22 to 27 used by the span
            // lookup, lands here and still expects a Throwable input, as code 8 does.
            value as Throwable

            val code = WelvaNoUtils.errorCodeWithMessage(value, "it", value)
            val desc = WelvaNoUtils.errorDescription("desc", value)

            ComponentResource(
                ErrorState(code, desc), null
            )
        }
    }
        // Depending on the branch, this is a main-looper Scheduler, an empty list, a ComponentResource or
        // an ApiStatus.
        return throwable
}
}
