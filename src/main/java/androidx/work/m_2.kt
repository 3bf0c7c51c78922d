package androidx.work

import android.app.Activity
import android.content.SharedPreferences
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.reader_group.sameauthor.SameAuthorTask
import bindings.LibraryBinding
import clicktracking.ClickListenerAttacher
import clicktracking.ClickableViewScanner
import clicktracking.ViewHierarchyHelper
import common.SharedPreferencesQueue
import group.deny.platform_google.payment.BillingTask
import java.io.ByteArrayInputStream
import java.util.ArrayDeque
import java.util.ArrayList
import jobs.JobRunner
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
        // ClassCastException.
        when (a) {
            4 -> StreamHandler.handle(b as ByteArrayInputStream)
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
                b1.scrollToPosition(0)
            }
            24 -> {
                val b1: RecyclerView = b as CarouselPagerSnap
                b1.scrollToPosition(0)
            }
            25 -> TopTagsNewItem.refresh(b as TopTagsNewItem)
            26 -> {
                val b1 = b as LibraryFragment
                // Nothing happens while the fragment is hidden or detached. binding is still
                // dereferenced with !!, which throws if it is null.
                if (b1.isVisible && !b1.isDetached) {
                    val c = b1.binding!!
                    val libraryBinding = c as LibraryBinding
                    val o = DefaultItemAnimator()
                    libraryBinding.recyclerView.setItemAnimator(o)
                    val c1 = b1.binding!!
                    (c1 as LibraryBinding).recyclerView.smoothScrollToPosition(0)
                }
            }
            27 -> PaymentHorizontalScroller.update(b as PaymentHorizontalScroller)
            28 -> {
                val b1 = b as SwipeDismissTask
                b1.listener().onDismiss()
            }
        }
    }
}
