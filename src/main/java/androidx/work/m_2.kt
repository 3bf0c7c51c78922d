package androidx.work

import android.app.Activity
import android.content.SharedPreferences
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.p3_2
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.reader_group.sameauthor.SameAuthorTask
import bindings.LibraryBinding
import clicktracking.ClickListenerAttacher
import clicktracking.ClickableViewScanner
import clicktracking.ViewHierarchyHelper
import com.airbnb.epoxy.EpoxyRecyclerView
import com.appsflyer.AFLogger
import com.facebook.appevents.FlushReason
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import common.SharedPreferencesQueue
import group.deny.platform_google.payment.BillingTask
import java.io.ByteArrayInputStream
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import jobs.JobRunner
import kotlinx.coroutines.f1_2
import metadata.KeyValueMap
import metadata.MetadataStore
import net.lorrefen.foxnovel.FoxnovelApp
import net.lorrefen.foxnovel.app.download.ChapterDownloadFragment
import net.lorrefen.foxnovel.app.home.epoxy_models.CarouselNoSnap
import net.lorrefen.foxnovel.app.home.epoxy_models.CarouselPagerSnap
import net.lorrefen.foxnovel.app.home.epoxy_models.TopTagsNewItem
import net.lorrefen.foxnovel.app.library.LibraryFragment
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentHorizontalScroller
import net.lorrefen.foxnovel.widgets.swipedismiss.SwipeDismissTask
import privacy.SensitiveData
import safety.CrashGuard
import streams.StreamHandler
import tasks.TaskQueue
import viewtree.RootViews

/** Runs one of several small posted tasks on [b], selected by [a]. */
@Suppress("UNCHECKED_CAST")
class m_2(o: Any?, i1: Int) : Runnable {

    @JvmField
    val a: Int = i1

    @JvmField
    val b: Any? = o

    override fun run() {
        // Each branch casts b to the type its mode expects, so a mismatched a and b throws
        // ClassCastException. Every value of a above 28 falls to the DrawerLayout branch.
        when (a) {
            0 -> {
                val b1 = b as f1_2?
                if (b1 != null) {
                    b1.a(null)
                }
            }
            1 -> ActivityCompat.a(b as Activity)
            2 -> {
                val b1 = b as androidx.room.m_2
                (b1.c as AtomicReference<Any?>).set(null)
                var map: Map<*, *>? = null
                // The mark is tested and cleared while holding b1's lock. So two runs that lock b1
                // never both copy the same marked state.
                synchronized(b1) {
                    if ((b1.b as AtomicMarkableReference<*>).isMarked) {
                        val reference = (b1.b as AtomicMarkableReference<*>).reference as KeyValueMap
                        synchronized(reference) {
                            // The entries are copied under the map's own lock and wrapped
                            // read-only, so the write below sees one fixed snapshot.
                            map = Collections.unmodifiableMap(HashMap(reference.entries))
                        }
                        val b2 = b1.b as AtomicMarkableReference<KeyValueMap?>
                        // The reference stays as it is; only the mark is cleared.
                        b2.set(b2.reference, false)
                    }
                }
                val snapshot = map
                // The write happens outside both locks. Nothing is written when the mark was
                // already clear.
                if (snapshot != null) {
                    val d = b1.d as p3_2
                    (d.a as MetadataStore).writeKeys(d.c as String, snapshot, b1.a)
                }
            }
            3 -> {
                val b1 = b as EpoxyRecyclerView
                // P1 is cleared first, so this block runs once per time the flag is set.
                if (b1.P1) {
                    b1.P1 = false
                    val adapter = b1.adapter
                    if (adapter != null) {
                        b1.B0(null, true)
                        b1.M1 = adapter
                    }
                    // The recycled view pool is cleared only when this check passes.
                    if (com.facebook.appevents.g.h(b1.context)) {
                        b1.recycledViewPool.clear()
                    }
                }
            }
            4 -> StreamHandler.handle(b as ByteArrayInputStream)
            5 -> (b as com.airbnb.lottie.b0_2).c()
            6 -> AFLogger.a(b as Function1<*, *>)
            7 -> {
                val b1 = b as com.facebook.g
                b1.a()
            }
            8 -> {
                val b1 = b as FlushReason
                // The flush is skipped while the class is disabled. Anything it throws goes to
                // CrashGuard instead of propagating.
                if (!CrashGuard.isDisabled(com.facebook.appevents.h_2::class.java)) {
                    try {
                        com.facebook.appevents.h_2.d(b1)
                    } catch (e1: Throwable) {
                        CrashGuard.handleThrowable(com.facebook.appevents.h_2::class.java, e1)
                    }
                }
            }
            9 -> com.facebook.internal.t_2.g(b as com.facebook.internal.t_2)
            10 -> {
                val b1 = b as com.facebook.internal.y_2
                val b2 = com.facebook.internal.z_2.b(b1.b)
                b1.a.a(b2)
            }
            11 -> {
                val b1: View = b as EditText
                b1.requestFocus()
                // Focus is requested now. The follow-up is posted again, so it runs on a later
                // pass of the view's message queue.
                b1.post(com.google.android.material.internal.m_2(0, b1))
            }
            12 -> (b as com.google.android.material.textfield.c_2).t(true)
            13 -> {
                val b1 = b as com.google.android.material.textfield.i_2
                val popupShowing = b1.h.isPopupShowing
                b1.t(popupShowing)
                b1.m = popupShowing
            }
            14 -> (b as TextInputLayout).d.requestLayout()
            15 -> {
                val b1 = b as SharedPreferencesQueue
                // The queue's lock is held while serialising, so the stored string reflects a
                // single state of the queue.
                synchronized(b1.queue as ArrayDeque<*>) {
                    val editor = (b1.preferences as SharedPreferences).edit()
                    val b2 = b1.key as String
                    val builder = StringBuilder()
                    // Every entry is followed by the separator, including the last. For example,
                    // ["a", "b"] with "," stores "a,b,".
                    for (s in b1.queue as ArrayDeque<String>) {
                        builder.append(s)
                        builder.append(b1.separator as String)
                    }
                    // commit() writes synchronously on the current thread.
                    editor.putString(b2, builder.toString()).commit()
                }
            }
            16 -> {
                val b1 = b as com.google.firebase.messaging.e0_2
                b1.a.action
                b1.b.d(null)
            }
            17 -> {
                val b1 = b as ClickableViewScanner
                // The inner catch drops any Exception from the scan, so only non-Exception
                // throwables reach CrashGuard.
                if (!CrashGuard.isDisabled(ClickableViewScanner::class.java)) {
                    try {
                        try {
                            // The activity reference is read twice. The scan runs only when both
                            // the root view and the activity are non-null.
                            val view = RootViews.getRootView(b1.activityReference.get() as Activity?)
                            val activity = b1.activityReference.get() as Activity?
                            if (view != null && activity != null) {
                                for (view1 in ViewHierarchyHelper.getClickableViews(view) as ArrayList<View>) {
                                    // Views marked sensitive never get a listener.
                                    if (SensitiveData.isSensitive(view1)) {
                                        continue
                                    }
                                    val s = ViewHierarchyHelper.getTextOfView(view1)
                                    // Only text of 1 to 300 characters qualifies, so empty text
                                    // and longer text are skipped.
                                    if (s.length > 0 && s.length <= 300) {
                                        val localClassName = activity.localClassName
                                        ClickListenerAttacher.attach(view1, view, localClassName)
                                    }
                                }
                            }
                        } catch (e1: Exception) {
                        }
                    } catch (e1: Throwable) {
                        CrashGuard.handleThrowable(ClickableViewScanner::class.java, e1)
                    }
                }
            }
            18 -> {
                val b1 = b as JobRunner
                val task = SameAuthorTask(b1, 15)
                (b1.queue as TaskQueue).enqueue(task)
            }
            19 -> {
                val b1 = b as BillingTask
                b1.client.execute(b1)
            }
            20 -> {
                val b1 = b as com.google.android.gms.common.api.internal.x_2
                b1.c = false
                val e1 = b1.e as SideSheetBehavior<*>
                val i1 = e1.i
                // If i is present and settling, b is called again with the same value. Otherwise B
                // runs only when h equals 2.
                if (i1 != null && i1.isSettling()) {
                    b1.b(b1.b)
                } else if (e1.h == 2) {
                    app.coroutines.B(b1.b)
                }
            }
            21 -> {
                val b1 = b as FoxnovelApp
                b1.initPlatform("google")
            }
            22 -> {
                val b1 = b as ChapterDownloadFragment
                b1.getViewModel().requests.onNext(1)
            }
            23 -> {
                val b1: RecyclerView = b as CarouselNoSnap
                b1.q0(0)
            }
            24 -> {
                val b1: RecyclerView = b as CarouselPagerSnap
                b1.q0(0)
            }
            25 -> TopTagsNewItem.refresh(b as TopTagsNewItem)
            26 -> {
                val b1 = b as LibraryFragment
                // Nothing happens while the fragment is hidden or detached. binding is still
                // dereferenced with !!, which throws if it is null.
                if (b1.isVisible && !b1.isDetached) {
                    val c = b1.binding!!
                    val libraryBinding = c as LibraryBinding
                    val o = androidx.recyclerview.widget.o_2()
                    libraryBinding.recyclerView.setItemAnimator(o)
                    val c1 = b1.binding!!
                    (c1 as LibraryBinding).recyclerView.u0(0)
                }
            }
            27 -> PaymentHorizontalScroller.update(b as PaymentHorizontalScroller)
            28 -> {
                val b1 = b as SwipeDismissTask
                b1.listener().onDismiss()
            }
            else -> (b as DrawerLayout).e(false)
        }
    }
}
