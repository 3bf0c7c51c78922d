/*
 * Runs one of three jobs, chosen by the mode a. Mode 0 runs a block inside an optional trace
 * section and reports the outcome to both an observer and a completer. Mode 1 fetches a URL,
 * stores one JSON field in a shared holder and then signals a condition. Any other mode shows a
 * share dialog. The fields c, b, d, e and f hold different types in each mode and are cast in run,
 * so a mode given the wrong arguments throws ClassCastException.
 */
package androidx.work

import android.os.Trace
import androidx.core.os.bundleOf
import androidx.lifecycle.n0_2
import androidx.lifecycle.s0_2
import common.TraceHelper
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import net.lorrefen.foxnovel.app.share.ShareDialogFragment
import net.lorrefen.foxnovel.app.web.ExtenalWebFragment
import org.json.JSONObject
import web.WebShareBridge

/** Runs one of three background tasks selected by [a]. */
@Suppress("UNCHECKED_CAST")
class BackgroundTask : Runnable {

    /**
     * The mode: 0 is the traced block, 1 is the HTTP fetch, and any other value is the share
     * dialog.
     */
    @JvmField
    val a: Int

    /**
     * In mode 1 this is the URL. In the share mode it is the WebShareBridge. Mode 0 never reads
     * it.
     */
    @JvmField
    val c: Any?

    @JvmField
    val b: String

    /**
     * In mode 0 this is the block to run. In mode 1 it is the result holder. In the share mode it
     * is the description string.
     */
    @JvmField
    val d: Any?

    @JvmField
    val e: Any?

    @JvmField
    val f: Any?

    constructor(o: Any?, s: String, o1: Any?, o2: Any?, o3: Any?, i: Int) {
        a = i
        c = o
        b = s
        d = o1
        e = o2
        f = o3
    }

    /**
     * Always sets mode 1, so this constructor can only start a fetch.
     */
    constructor(c: URL, d1: Ref.ObjectRef<String>, b: String, e: ReentrantLock, f: Condition) {
        a = 1
        this.c = c
        d = d1
        this.b = b
        this.e = e
        this.f = f
    }

    override fun run() {
        when (a) {
            0 -> {
                val function = d as Function0<*>
                val n0: n0_2 = e as s0_2
                val h = f as androidx.concurrent.futures.h_2
                // The flag is read once, so endSection runs only if beginSection ran.
                val l = TraceHelper.isEnabled()
                try {
                    if (l) {
                        Trace.beginSection(TraceHelper.truncatedLabel(b))
                    }
                    try {
                        function.invoke()
                        // On success, u_2.d goes to the observer and then to the completer. A
                        // throw instead sends w_2(e1) to the observer and the throwable to the
                        // completer.
                        val d2 = u_2.d
                        n0.i(d2)
                        h.a(d2)
                    } catch (e1: Throwable) {
                        n0.i(w_2(e1))
                        h.b(e1)
                    }
                } finally {
                    if (l) {
                        Trace.endSection()
                    }
                }
            }
            1 -> {
                val condition = f as Condition
                val url = c as URL
                val ref = d as Ref.ObjectRef<String>
                val lock: Lock = e as ReentrantLock
                val connection1 = url.openConnection() as HttpURLConnection
                try {
                    val inputStream = connection1.inputStream
                    val reader = InputStreamReader(inputStream, Charsets.UTF_8)
                    val s = BufferedReader(reader, 8192).readText()
                    connection1.inputStream.close()
                    // The holder is written only after a full read and parse. On an exception it
                    // keeps whatever it held before.
                    ref.element = JSONObject(s).optString(b)
                } catch (e1: Exception) {
                    e1.message
                } finally {
                    // This finally block runs on success and on failure, so a thread waiting on
                    // the condition is woken either way. It signals while holding the lock,
                    // because Condition.signal requires that.
                    connection1.disconnect()
                    lock.withLock {
                        condition.signal()
                    }
                }
            }
            else -> {
                val g1 = c as WebShareBridge
                // Throws NullPointerException if the bridge has no owner.
                val c1 = g1.owner!!
                val fragment = ShareDialogFragment()
                fragment.arguments = bundleOf(
                    Pair("title", b),
                    Pair("des", d as String),
                    Pair("img_url", e as String),
                    Pair("link", f as String),
                )
                // The owner's target must be an ExtenalWebFragment. The dialog goes to its child
                // fragment manager with the tag "ShareDialogFragment".
                fragment.z((c1.target as ExtenalWebFragment).childFragmentManager, "ShareDialogFragment")
            }
        }
    }
}
