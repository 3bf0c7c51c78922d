/*
 * Runs one short action on target, chosen by mode. The actions cancel a Job, start the platform,
 * request a download refresh, scroll carousels or the library shelf back to the start, refresh
 * tags or the payment scroller, or dismiss a toast. LaunchFutureResolver uses mode 0 as a listener
 * on the completer's future. A mode value without a branch does nothing.
 */
package androidx.work

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.binding.LibraryShelfBinding
import kotlinx.coroutines.Job
import net.lorrefen.foxnovel.FoxnovelApp
import net.lorrefen.foxnovel.app.download.ChapterDownloadFragment
import net.lorrefen.foxnovel.app.home.epoxy_models.CarouselNoSnap
import net.lorrefen.foxnovel.app.home.epoxy_models.CarouselPagerSnap
import net.lorrefen.foxnovel.app.home.epoxy_models.TopTagsNewItem
import net.lorrefen.foxnovel.app.library.LibraryFragment
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentHorizontalScroller
import net.lorrefen.foxnovel.widgets.swipedismiss.SwipeDismissToast

/** Runs one of several small posted tasks on [target], selected by [mode]. */
@Suppress("UNCHECKED_CAST")
class PostedTask(o: Any?, i1: Int) : Runnable {

    @JvmField
    val mode: Int = i1

    @JvmField
    val target: Any? = o

    override fun run() {
        // Each branch casts target to the type its mode expects, so a mismatched mode and target throws
        // ClassCastException.
        when (mode) {
            // A null target is skipped. Otherwise the job is cancelled with no cause.
            0 -> (target as Job?)?.cancel(null)
            21 -> {
                val b1 = target as FoxnovelApp
                // Passes the fixed platform name "google".
                b1.initPlatform("google")
            }
            22 -> {
                val b1 = target as ChapterDownloadFragment
                // Pushes the value 1 into the view model's requests stream.
                b1.getViewModel().requests.onNext(1)
            }
            23 -> {
                val b1: RecyclerView = target as CarouselNoSnap
                b1.scrollToPosition(0)
            }
            24 -> {
                val b1: RecyclerView = target as CarouselPagerSnap
                b1.scrollToPosition(0)
            }
            25 -> TopTagsNewItem.refresh(target as TopTagsNewItem)
            26 -> {
                val b1 = target as LibraryFragment
                // The shelf is touched only while the fragment is visible and not detached. Even
                // then, binding!! throws if the binding is null.
                if (b1.isVisible && !b1.isDetached) {
                    val c = b1.binding!!
                    val libraryBinding = c as LibraryShelfBinding
                    // A new DefaultItemAnimator is set before the smooth scroll to position 0.
                    val o = DefaultItemAnimator()
                    libraryBinding.shelfListView.setItemAnimator(o)
                    val c1 = b1.binding!!
                    (c1 as LibraryShelfBinding).shelfListView.smoothScrollToPosition(0)
                }
            }
            27 -> PaymentHorizontalScroller.update(target as PaymentHorizontalScroller)
            28 -> {
                val b1 = target as SwipeDismissToast
                // Calls onDismiss on the toast's listener.
                b1.listener().onDismiss()
            }
        }
    }
}
