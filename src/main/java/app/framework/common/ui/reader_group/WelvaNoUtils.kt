package app.framework.common.ui.reader_group

import android.os.Bundle
import android.os.RemoteException
import android.support.v4.media.session.b_2
import com.google.android.gms.internal.ads.zzcat
import com.google.android.gms.internal.ads.zzer
import com.google.android.gms.internal.ads.zzgtg
import com.google.android.gms.internal.play_billing.zzck
import com.google.android.gms.measurement.internal.k1_2
import com.google.android.gms.measurement.internal.w2
import io.reactivex.internal.operators.observable.i_2
import io.reactivex.subjects.c_2
import io.reactivex.subjects.f
import kotlin.jvm.internal.Intrinsics
import org.json.JSONObject

object WelvaNoUtils {

    /**
     * A null value leaves the object empty instead of storing a null entry.
     */
    fun jsonOf(a: String?, b: String?): JSONObject = JSONObject().apply { put(a, b) }

    /**
     * The values are discarded. b and d only name a or c in the NullPointerException thrown when
     * either is null.
     */
    fun emptyJson(a: String?, b: String, c: String?, d: String): JSONObject {
        Intrinsics.checkNotNullParameter(a, b)
        Intrinsics.checkNotNullParameter(c, d)
        return JSONObject()
    }

    /**
     * Example: linearLong(2, 3, 4, 5) = 2*3 + 4 + 5 = 15. Overflow wraps silently.
     */
    fun linearLong(a: Long, b: Long, c: Long, d: Long): Long = a * b + c + d

    fun bundleOf(a: String?, b: String?): Bundle = Bundle().apply { putString(a, b) }

    /**
     * a is only null-checked, and a null a throws. The code comes from b alone.
     */
    fun errorCodeOf(a: Throwable?, b: Throwable): Int {
        a!!
        return b_2.F(b).code
    }

    fun logMessage(a: Int, b: String, c: String?) { zzer.zzf(c, b + a) }

    fun sumWithCode(a: Int, b: Int, c: Int): Int = zzck.zzw(a) + b + c

    /**
     * Example: hashCombine(1, 0f, 3) = (1 + 0) * 3 = 3, since 0f hashes to 0.
     */
    fun hashCombine(a: Int, h: Float, b: Int): Int = (a + h.hashCode()) * b

    fun sumWithZzCode(a: Int, b: Int, c: Int): Int = zzgtg.zzA(a) + b + c

    /**
     * A null s counts as "null" and adds 4.
     */
    fun lengthPlus(a: Int, s: String?): Int = a + s.toString().length

    /**
     * The exception is returned, not thrown, and it carries neither b nor e.
     */
    fun remoteExceptionOf(b: String?, e: Throwable?): RemoteException {
        zzcat.zzh(b, e)
        return RemoteException()
    }

    fun requestOptionsOf(a: Int) = com.bumptech.glide.request.f().m(a)

    fun prepareService(s: k1_2): w2 {
        val service = s.m()
        return service.apply {
            t()
            x()
        }
    }

    fun <T> newSubject(a: String): c_2<T> = c_2()

    fun <T> observableOfSubject(a: c_2<*>, s: c_2<T>, b: String): i_2<T> =
        i_2(s, 1)

    fun errorCodeWithMessage(a: Throwable?, s: String, e: Throwable): Int {
        Intrinsics.checkNotNullParameter(a, s)
        return b_2.F(e).code
    }

    fun <T> newProcessor(s: String): f<T> = f()

    fun <T> observableOfProcessor(w: f<*>, s: f<T>, b: String): i_2<T> =
        i_2(s, 1)

    fun builderWithInt(v: Int, s: String, a: String?, b: String?, c: String?): StringBuilder =
        StringBuilder(s).append(v).append(a).append(b).append(c)

    /**
     * Only the first n elements become format arguments. A larger n pads with nulls, which format
     * as "null".
     */
    fun formatArgs(a: Array<Any?>, n: Int, s: String, b: String): String =
        String.format(s, *a.copyOf(n))

    /**
     * v is the builder's capacity, not text: concat3(5, "a", "b") gives "ab".
     */
    fun concat3(v: Int, s: String?, a: String?): String = StringBuilder(v).append(s).append(a).toString()

    fun concat4(v: Int, s: String?, a: String?, b: String?): String = StringBuilder(v).append(s).append(a).append(b).toString()

    fun concatStrings3(s: String, a: String?, b: String?): String = StringBuilder(s).append(a).append(b).toString()

    fun concatStrings5(s: String, a: String?, b: String?, c: String?, d: String?): String = StringBuilder(s).append(a).append(b).append(c).append(d).toString()

    /**
     * The cast selects append(Object), so a null builder appends "null".
     */
    fun concatWithBuilder(s: String, b: StringBuilder?): String = StringBuilder(s).append(b as Any?).toString()

    fun singletonMap(k: String?, v: String?): HashMap<String?, String?> = HashMap<String?, String?>().apply { put(k, v) }

    fun builderOfStrings(s: String, a: String?, b: String?, c: String?, d: String?): StringBuilder =
        StringBuilder(s).append(a).append(b).append(c).append(d)

    fun errorDescription(s: String, e: Throwable): String {
        val desc = b_2.F(e).desc
        Intrinsics.checkNotNullParameter(desc, s)
        return desc
    }

    fun invokeFunction(f: Function1<Any?, Any?>, n: String, o: Any?, n2: String, v: Any?): Any? {
        Intrinsics.checkNotNullParameter(o, n2)
        return f.invoke(v)
    }

    /**
     * This consumes one element and throws if it is null or the iterator is empty. The exception
     * is returned, not thrown.
     */
    fun castFailure(i: Iterator<*>): ClassCastException {
        i.next()!!
        return ClassCastException()
    }
}
