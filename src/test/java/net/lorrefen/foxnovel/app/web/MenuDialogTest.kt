/*
 * Checks MenuDialog in a bare AppCompatActivity: the test puts a title and item bundles into the
 * activity's WebViewModel, shows the dialog, and runs the paused main looper so the dialog builds
 * its views and reads those values. Taps on a list item and on the refresh button go into one list
 * through the dialog's two listeners, so their order is checked as well. A second case changes the
 * model's items while the dialog is open and checks that the list shows the new ones.
 */
package net.lorrefen.foxnovel.app.web

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import net.lorrefen.foxnovel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The web page's menu shows the page's title and items, and passes on what is tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuDialogTest {
    @Test
    fun menuShowsThePageItemsAndPassesTaps() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The model comes from the activity, and its values are set before show, so the dialog
        // finds them when it first binds.
        val model = ViewModelProvider(activity)[WebViewModel::class.java]
        model.title.value = "Event page"
        model.menuItems.value = listOf(bundleOf("title" to "Share", "action" to "share"), bundleOf("title" to "Copy link", "action" to "copy"))
        // Typed Any because it holds both the item actions (strings) and Action values.
        val taps = mutableListOf<Any>()
        val dialog = MenuDialog().apply {
            onActionListener = { taps += it }
            onItemClickListener = { taps += it.getString("action")!! }
        }
        dialog.show(activity.supportFragmentManager, null)
        // show only queues the fragment transaction, and Robolectric's main looper is paused, so
        // idling it creates the dialog and mBinding.
        shadowOf(Looper.getMainLooper()).idle()
        val binding = dialog.mBinding
        assertEquals("Event page", binding.webMenuTitle.text.toString())
        assertEquals(View.VISIBLE, binding.externalView.visibility)
        // A RecyclerView makes no view holders until it is measured and laid out, so without these
        // two calls the lookup below gives null.
        binding.externalMenuList.measure(0, 0)
        binding.externalMenuList.layout(0, 0, 1000, 200)
        // Each item the page sets has its place in the list, side by side.
        binding.externalMenuList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Refresh goes to onActionListener as Action.REFRESH, and the dialog dismisses itself; the
        // idle below runs that removal so isAdded is false.
        binding.refreshButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Position 1 is the second bundle, "Copy link", so its action "copy" comes before REFRESH.
        assertEquals(listOf<Any>("copy", Action.REFRESH), taps)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun itemsThePageSetsWhileTheMenuIsOpenReplaceTheShownOnes() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val model = ViewModelProvider(activity)[WebViewModel::class.java]
        model.menuItems.value = listOf(bundleOf("title" to "Share", "action" to "share"))
        val dialog = MenuDialog().apply { show(activity.supportFragmentManager, null) }
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.mBinding.externalMenuList.apply { measure(0, 0); layout(0, 0, 1000, 200) }
        // A LiveData value set on the main thread reaches the dialog's observer at once; the
        // layout on the next line gives the new row a view, so child 0 shows "Copy link" and no
        // longer "Share".
        model.menuItems.value = listOf(bundleOf("title" to "Copy link", "action" to "copy"))
        list.apply { measure(0, 0); layout(0, 0, 1000, 200) }
        assertEquals("Copy link", list.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
    }
}
