/*
 * Stateless helpers for the reader code: one-entry JSON, Bundle and map builders, string building
 * and formatting, RxJava subjects and their read-only views, and error codes or descriptions
 * resolved through ExceptionTransform. Many extra String parameters serve only as names in Kotlin
 * null-check failures or are not used at all. The block at the end mostly forwards to these same
 * bodies.
 */
package app.framework.common.ui.reader_group

import android.os.Bundle
import com.elritix.common.transform.ExceptionTransform
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlin.jvm.internal.Intrinsics
import org.json.JSONObject

object WelvaNoUtils {

    fun jsonOf(a: String?, b: String?): JSONObject = JSONObject().apply { put(a, b) }

    fun emptyJson(a: String?, b: String, c: String?, d: String): JSONObject {
        Intrinsics.checkNotNullParameter(a, b)
        Intrinsics.checkNotNullParameter(c, d)
        return JSONObject()
    }

    /**
     * Long arithmetic wraps on overflow; for example, 3, 4, 5, 6 give 3*4+5+6 = 23.
     */
    fun linearLong(a: Long, b: Long, c: Long, d: Long): Long = a * b + c + d

    fun bundleOf(a: String?, b: String?): Bundle = Bundle().apply { putString(a, b) }

    /**
     * a must be non-null, but only b decides the code.
     */
    fun errorCodeOf(a: Throwable?, b: Throwable): Int {
        a!!
        return ExceptionTransform.resolveError(b).code
    }

    /**
     * Float.hashCode is the float's raw bit pattern, so 1, 0f, 31 give (1+0)*31 = 31.
     */
    fun hashCombine(a: Int, h: Float, b: Int): Int = (a + h.hashCode()) * b

    /**
     * A null s counts as the text null, so 2 and null give 6.
     */
    fun lengthPlus(a: Int, s: String?): Int = a + s.toString().length

    fun requestOptionsOf(a: Int) = com.bumptech.glide.request.RequestOptions().placeholder(a)

    @JvmStatic
    fun <T> newSubject(a: String = ""): PublishSubject<T> = PublishSubject.create()

    /**
     * Only s is used; hide stops callers from casting the result back to a subject and emitting
     * into it.
     */
    fun <T> observableOfSubject(a: PublishSubject<*>, s: PublishSubject<T>, b: String): Observable<T> = s.hide()

    @JvmStatic
    fun errorCodeWithMessage(a: Throwable?, s: String, e: Throwable): Int {
        Intrinsics.checkNotNullParameter(a, s)
        return ExceptionTransform.resolveError(e).code
    }

    @JvmStatic
    fun <T> newProcessor(s: String = ""): BehaviorSubject<T> = BehaviorSubject.create()

    fun <T> observableOfProcessor(w: BehaviorSubject<*>, s: BehaviorSubject<T>, b: String): Observable<T> = s.hide()

    fun builderWithInt(v: Int, s: String, a: String?, b: String?, c: String?): StringBuilder =
        StringBuilder(s).append(v).append(a).append(b).append(c)

    /**
     * copyOf(n) trims the arguments to n or pads them with nulls, so [1, 2, 3] with n = 2 formats
     * only 1 and 2.
     */
    fun formatArgs(a: Array<out Any?>, n: Int, s: String, b: String): String =
        String.format(s, *a.copyOf(n))

    /**
     * The Int constructor only sets capacity, so v never appears in the result, unlike in
     * builderWithInt.
     */
    fun concat3(v: Int, s: String?, a: String?): String = StringBuilder(v).append(s).append(a).toString()

    fun concat4(v: Int, s: String?, a: String?, b: String?): String = StringBuilder(v).append(s).append(a).append(b).toString()

    fun concatStrings3(s: String, a: String?, b: String?): String = StringBuilder(s).append(a).append(b).toString()

    fun concatStrings5(s: String, a: String?, b: String?, c: String?, d: String?): String = StringBuilder(s).append(a).append(b).append(c).append(d).toString()

    /**
     * Passing b as Any? appends its text, or the text null for a null builder.
     */
    fun concatWithBuilder(s: String, b: StringBuilder?): String = StringBuilder(s).append(b as Any?).toString()

    fun singletonMap(k: String?, v: String?): HashMap<String?, String?> = HashMap<String?, String?>().apply { put(k, v) }

    fun builderOfStrings(s: String, a: String?, b: String?, c: String?, d: String?): StringBuilder =
        StringBuilder(s).append(a).append(b).append(c).append(d)

    @JvmStatic
    fun errorDescription(s: String, e: Throwable): String {
        val desc = ExceptionTransform.resolveError(e).desc
        Intrinsics.checkNotNullParameter(desc, s)
        return desc
    }

    fun invokeFunction(f: Function1<Any?, Any?>, n: String, o: Any?, n2: String, v: Any?): Any? {
        // o is checked under the name n2, then f is applied to v; n is unused.
        Intrinsics.checkNotNullParameter(o, n2)
        return f.invoke(v)
    }

    fun castFailure(i: Iterator<*>): ClassCastException {
        // Consumes one element. An empty iterator or a null element throws here; otherwise the
        // exception is returned to the caller, not thrown.
        i.next()!!
        return ClassCastException()
    }

    // The names other callers use for the members above.
    @JvmStatic
    fun <T> newSubject(): PublishSubject<T> = newSubject("")
    fun <T> createSubject(a: String): PublishSubject<T> = newSubject(a)
    fun <T> createEventSubject(a: String): PublishSubject<T> = newSubject(a)
    fun <T> createErrorSubject(a: String): PublishSubject<T> = newSubject(a)
    fun <T> createStateSubject(a: String): BehaviorSubject<T> = newProcessor(a)
    fun <T> hide(a: PublishSubject<*>, s: PublishSubject<T>, b: String): Observable<T> = observableOfSubject(a, s, b)
    fun <T> hideSubject(a: BehaviorSubject<*>, s: BehaviorSubject<T>, b: String): Observable<T> = observableOfProcessor(a, s, b)
    fun errorDesc(s: String, e: Throwable): String = errorDescription(s, e)
    @JvmStatic fun resolveErrorDesc(s: String, e: Throwable): String = errorDescription(s, e)
    @JvmStatic
    fun errorCode(a: Throwable?, s: String, e: Throwable): Int = errorCodeWithMessage(a, s, e)
    @JvmStatic fun resolveErrorCode(a: Throwable?, s: String, e: Throwable): Int = errorCodeWithMessage(a, s, e)
    fun format(a: Array<out Any?>, n: Int, s: String, b: String): String = String.format(s, *a.copyOf(n))
    fun jsonObjectOf(a: String?, b: String?): JSONObject = jsonOf(a, b)
    fun checkAndInvoke(f: Function1<Any?, Any?>, n: String, o: Any?, n2: String, v: Any?): Any? = invokeFunction(f, n, o, n2, v)
    /** Glide options that show the given drawable while an image loads. */
    fun placeholderOptions(resId: Int): com.bumptech.glide.request.RequestOptions = com.bumptech.glide.request.RequestOptions().placeholder(resId)
}
