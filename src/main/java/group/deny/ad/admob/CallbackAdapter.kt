/*
 * Wraps one Kotlin function so it can serve as a Play services success listener and as an RxJava
 * Consumer, Predicate or Function. The type code picks the branch. accept and onSuccess pass the
 * value straight to the function, while apply and test route it through
 * WelvaNoUtils.invokeFunction and cast the result to the type the branch expects.
 */
package group.deny.ad.admob

import app.framework.common.ui.reader_group.WelvaNoUtils
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.Single as BookListSingle
import io.reactivex.Completable as ValueHolder
import net.lorrefen.foxnovel.FoxnovelApp
import com.elritix.data.network.model.AdsConfigModel
import config.AdConfig
import group.deny.ad.core.database.AdsConfigEntity
import book.BookValue

class CallbackAdapter(val type: Int, val function: Function1<Any?, Any?>) : OnSuccessListener<Any>,
    Consumer<Any>, Predicate<Any>,
    Function<Any, Any> {
    /**
     * Every branch calls the function with the value, and type 26 also reads FoxnovelApp.baseValue
     * first.
     */
    override fun accept(t: Any?) {
        when (type) {
            2, 3, 5, 9, 10, 11, 14, 16, 21, 23, 24, 27, 28 -> {
                function.invoke(t)
            }

            26 -> {
                val a = FoxnovelApp.baseValue
                function.invoke(t)
            }

            else -> {
                function.invoke(t)
            }
        }
    }

    /**
     * The type code must match what the wrapped function returns, or the cast throws
     * ClassCastException in the stream.
     */
    override fun apply(t: Any): Any {
        return when (type) {
            0 -> WelvaNoUtils.invokeFunction(
                function,
                "\$tmp0",
                t,
                "p0",
                t
            ) as BookValue

            4 -> WelvaNoUtils.invokeFunction(
                function,
                "\$tmp0",
                t,
                "p0",
                t
            ) as AdsConfigModel

            // Types 6 and 7 only check that the result is a List, and the element types are not
            // checked.
            6 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as List<*>
            7 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as List<*>
            8 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as AdsConfigEntity
            12 -> WelvaNoUtils.invokeFunction(
                function,
                "\$tmp0",
                t,
                "p0",
                t
            ) as AdConfig

            13 -> WelvaNoUtils.invokeFunction(
                function,
                "\$tmp0",
                t,
                "p0",
                t
            ) as ValueHolder

            // Types 15 and 18 and any code not listed all expect an RxJava Single.
            15 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as BookListSingle<*>
            18 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as BookListSingle<*>
            else -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as BookListSingle<*>
        }
    }

    /**
     * Ignores the type code and discards the function's return value.
     */
    override fun onSuccess(t: Any) {
        function.invoke(t)
    }

    /**
     * Listed and unlisted codes behave the same: the result must be a Boolean, or the cast throws.
     */
    override fun test(t: Any): Boolean {
        return when (type) {
            1, 17, 19 -> WelvaNoUtils.invokeFunction(
                function,
                "\$tmp0",
                t,
                "p0",
                t
            ) as Boolean

            else -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as Boolean
        }
    }
}
