/*
 * Shows the bookshelf grid, wires its reactive streams and drives an edit mode for deleting books.
 * On view creation it attaches a free-order child fragment and sets up the list and its empty and
 * error states. It then subscribes to view-model, adapter and click streams on the main thread and
 * keeps every subscription in the fragment's disposables. New shelf lists and hide results go
 * through updateBooks, which diffs them into the adapter, picks the empty or content state and
 * passes the update-mark count to the free-order layer. setEditing changes bottom navigation, list
 * contents, selection and the back-press callback together.
 */
package net.lorrefen.foxnovel.app.library

import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.ui.reader_group.payment.epoxy_models.TrackedClickListener
import app.framework.common.ui.reader_group.sameauthor.SameAuthorItemClickListener
import app.binding.LibraryShelfBinding
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.viewmodel.ViewModelFactory
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.data.job.JobDispatcher
import group.deny.app.util.AppUtils
import group.deny.app.widgets.StatusLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dao.ObjectHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.history.HistoryDiffCallback
import net.lorrefen.foxnovel.app.home.epoxy_models.ViewClickDispatcher
import net.lorrefen.foxnovel.app.library.freeorder.FreeOrderFragment
import net.lorrefen.foxnovel.app.library.freeorder.FreeOrderLayout
import net.lorrefen.foxnovel.app.library.freeorder.FreeOrderViewModel
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.main.MainViewModel
import net.lorrefen.foxnovel.app.main.OnNavigationViewControl
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import shelf.ShelfBook
import java.util.concurrent.TimeUnit

class LibraryFragment : BaseBindingFragment<LibraryShelfBinding>(), ScreenAutoTracker {

    /**
     * Grid adapter holding the shelf books; this fragment reads and changes its data, selectedIds,
     * selectSubject and editMode throughout.
     */
    val adapter by lazy {
        LibrarySelectAdapter()
    }
    val layoutManager by lazy {
        // fails fast when the fragment is not attached
        LibraryLayoutManager(requireContext(), 3).apply {
            scrollEnabled = true
        }
    }
    /**
     * Scoped to this fragment, unlike the two activity-scoped models below.
     */
    val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(13))[LibraryViewModel::class.java]
    }
    /**
     * Activity-scoped, so other fragments of the hosting activity get the same instance.
     */
    val mainViewModel by activityViewModels<MainViewModel> { ViewModelFactory(17) }
    /**
     * Also activity-scoped; its unlock, refresh and booksDeleted subjects carry edit-mode events
     * across the activity.
     */
    val eventViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(14))[FreeOrderViewModel::class.java]
    }
    private lateinit var mStateHelper: StatusLayoutLifecycleObserver
    val deleteDialog = DeleteDialogFragment()

    var pendingIndex = 0
    /**
     * Created lazily but added in onViewCreated; updateBooks and onHiddenChanged reach into its
     * layout, so they rely on that having happened.
     */
    private val freeOrderFragment by lazy {
        FreeOrderFragment()
    }
    private val userLoginReceiver = com.facebook.internal.AppEventReceiver(this, 9)
    /**
     * setEditing enables it only while edit mode is on, and onDestroyView removes it again.
     */
    private val onBackPressedCallback = BackPressCallback(this, 0)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LibraryShelfBinding {
        return LibraryShelfBinding.bind(
            inflater.inflate(
                R.layout.library_frag,
                container,
                false
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity().window.decorView as ViewGroup).apply {
            for (view in children) {
                if (view is FreeOrderLayout) {
                    removeView(view)
                }
            }
        }
        // Undoes the registrations made in onViewCreated, so a recreated view does not stack
        // duplicate callbacks or receivers.
        onBackPressedCallback.remove()
        LocalBroadcastManager.getInstance(requireContext().applicationContext).unregisterReceiver(userLoginReceiver)
    }

    /** The free-order layer lies on the window, outside this view: it hides and shows with this tab. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        freeOrderFragment.layout.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered before super with no lifecycle owner, which is why onDestroyView removes it
        // by hand.
        activity?.onBackPressedDispatcher?.addCallback(onBackPressedCallback)
        super.onViewCreated(view, savedInstanceState)
        // Added with no container id and committed synchronously, so the child exists before any
        // subscription below can touch its layout.
        childFragmentManager.beginTransaction().run {
            add(0, freeOrderFragment, "FreeOrderContainerFragment")
            commitNow()
        }
        binding.shelfListView.run {
            isNestedScrollingEnabled = false
            layoutManager = this@LibraryFragment.layoutManager
            // With no item animator, diff updates are applied without animation; the bookshelf
            // handler clears it again before each update.
            itemAnimator = null
            adapter = this@LibraryFragment.adapter
            this@LibraryFragment.adapter.openLoadAnimation()
            addItemDecoration(GridSpacingDecoration())
            addOnItemTouchListener(SameAuthorItemClickListener(this@LibraryFragment, 8))
            addOnItemTouchListener(LibraryLongClickListener(this@LibraryFragment))
        }
        // Binding to the view lifecycle owner ties the status helper to this view rather than to
        // the fragment, which outlives its views.
        mStateHelper = StatusLayoutLifecycleObserver(binding.stateLayout)
        mStateHelper.bind(viewLifecycleOwner)
        val bgColor = Color.parseColor("#F7F8FC")
        val mTipsClickListener = ViewClickDispatcher(this, 5)
        // The empty state is set up once: text, image, background and an underlined, clickable
        // tips link that is made visible.
        mStateHelper.statusLayout?.apply {
            (findStateView(StatusLayout.State.EMPTY, R.id.state_empty_desc) as TextView)
                .text = "There is Nothing."
            (findStateView(StatusLayout.State.EMPTY, R.id.state_empty_image) as ImageView)
                .setImageResource(R.drawable.img_library_empty_state)
            findStateView(StatusLayout.State.EMPTY, R.id.state_empty_view)
                .setBackgroundColor(bgColor)
            (findStateView(StatusLayout.State.EMPTY, R.id.library_tips) as TextView)
                .apply {
                    setOnClickListener(mTipsClickListener)
                    visibility = View.VISIBLE
                    paint.isUnderlineText = true
                }
        }
        mStateHelper.setErrorTips("Something went wrong", TrackedClickListener(2))
        deleteDialog.fragmentRef = ObjectHolder(this)
        // Only emissions equal to 0 pass, and debounce waits for 1000 ms of silence, so a burst of
        // them scrolls to the top once, about a second after the last.
        val data = mainViewModel.hideObservable.filter {
            it == 0
        }.debounce(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                binding.shelfListView.scrollToPosition(0)
            }
            .subscribe()
        // A count of 0 disables the delete button and shows the plain delete label; a count of 3
        // enables it with 3 formatted into the delete-count string.
        val selectWidget =
            adapter.selectSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe { count ->
                    binding.shelfDeleteView.isEnabled = count != 0
                    binding.shelfDeleteView.text = if (count != 0) {
                        String.format(resources.getString(R.string.library_select_delete_count), count)
                    } else {
                        resources.getString(R.string.delete)
                    }
                }
        val libraryWidget =
            viewModel.bookshelfSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe { bookList ->
                    if (bookList != null) {
                        bookList.forEach { shelfBook ->
                            val bookId = shelfBook.bookId.toString()
                            val groupId = shelfBook.groupId.toString()
                            val properties = JSONObject()
                            properties.put("book_id", bookId)
                            properties.put("group_id", groupId)
                            SensorsAnalytics.sensorsApi().track("in_library_recommend_show", properties)
                        }

                        binding.shelfListView.itemAnimator = null
                        val items = mutableListOf<ShelfBook>()
                        items.addAll(bookList)
                        // Books already shown are kept after the new ones unless the new list has
                        // the same bookId or their tId is -1; e.g. shown A, B, C with C.tId -1 and
                        // a new list B, D give B, D, A.
                        if (adapter.data.isNotEmpty()) {
                            val histories = adapter.data
                            histories.removeAll(adapter.data.filter { history ->
                                bookList.find {
                                    it.bookId == history.bookId
                                } != null || history.tId == -1
                            })
                            items.addAll(histories)
                        }
                        updateBooks(items)
                        // Runs a follow-up task 200 ms (50 × 4) after the list update.
                        binding.shelfListView.postDelayed(androidx.work.PostedTask(this@LibraryFragment, 26), 50 * 4L)
                    }
                }
        val hideWidget = viewModel.hideSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Unlike the bookshelf stream, a hide result replaces the list as it is, with no
                // merge; the value must be non-null because of the !!.
                updateBooks(it!!)
            }

        val deleteResultWidget = viewModel.deleteResultSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                adapter.clearSelection()
                eventViewModel.booksDeletedSubject.onNext(true)
                setEditing(false)
                JobDispatcher.submit("bookshelf_push_job")
            }
            .subscribe()

        val deleteWidget = binding.shelfDeleteView.clicks().subscribe {
            // An empty selection shows a toast instead of the confirm dialog, so the dialog opens
            // only with at least one book selected.
            if (adapter.selectedIds.isNotEmpty()) {
                deleteDialog.showDialog(
                    childFragmentManager,
                    getString(R.string.library_delete_dialog_hint)
                )
            } else {
                AppUtils.toast(requireContext(), getString(R.string.library_error_no_book_selected))
            }
        }
        val unlockWidget = eventViewModel.unlockSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The emitted flag switches edit mode on or off directly.
                setEditing(it!!)
            }
        val editWidget =
            eventViewModel.refreshSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Works as a select-all toggle: if every shown book is selected, the selection is
                // cleared; otherwise all ids are added, e.g. 2 of 5 selected becomes 5, and 5 is
                // emitted for the delete label.
                if (adapter.selectedIds.size == adapter.data.size) adapter.clearSelection()
                else {
                    adapter.selectedIds.addAll(adapter.data.map { it.bookId })
                    adapter.selectSubject.onNext(adapter.data.size)
                    adapter.notifyDataSetChanged()
                }
            }
        // All eight subscriptions are handed over here; this class disposes none of them itself.
        addDisposables(
            data,
            selectWidget,
            libraryWidget,
            hideWidget,
            deleteResultWidget,
            deleteWidget,
            unlockWidget,
            editWidget
        )
        // Queued once per view creation, after every subscription exists.
        JobDispatcher.submit("bookshelf_pull_job")
        // Listens on the local broadcast manager with the application context for the user-login
        // action; onDestroyView unregisters it.
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .registerReceiver(userLoginReceiver, IntentFilter("elritix.intent.action.USER_LOGIN"))

    }


    fun updateBooks(items: List<ShelfBook>) {
        // Diffing needs both an old and a new list; when either is empty the data is simply
        // replaced, e.g. an empty shelf receiving 4 books goes through setNewData.
        if (adapter.data.isNotEmpty() && items.isNotEmpty()) {
            val diff = DiffUtil.calculateDiff(HistoryDiffCallback(adapter.data, items), true)
            adapter.setNewDiffData(diff, items)
        } else {
            adapter.setNewData(items)
        }
        // The state is chosen from the adapter after the update, so an empty input shows the empty
        // state.
        if (adapter.data.isEmpty()) {
            mStateHelper.showEmpty()
        } else {
            mStateHelper.showContent()
        }
        // Counts books flagged as updated and passes the count to the free-order layer; e.g. 5
        // books with 2 flagged give 2.
        var updateMarkCount = 0
        if (adapter.data.isNotEmpty()) {
            adapter.data.forEach {
                if (it.bookUpdateState) ++updateMarkCount
            }
        }
        freeOrderFragment.updateMarkCount = updateMarkCount
        freeOrderFragment.layout.setUpdateMarkCount(freeOrderFragment.updateMarkCount)
    }

    fun setEditing(isEdit: Boolean) {
        val visibility = if (isEdit) View.VISIBLE else View.GONE
        // Bottom navigation is hidden while editing and shown again when editing ends.
        if (isEdit) {
            if (requireActivity() is OnNavigationViewControl) {
                (requireActivity() as MainActivity).mBinding.bottomNavigation.visibility = View.GONE
            }
        } else {
            if (requireActivity() is OnNavigationViewControl) {
                (requireActivity() as MainActivity).mBinding.bottomNavigation.visibility =
                    View.VISIBLE
            }
        }
        // The books in viewModel.bookIds are taken out of the list while editing and put back at
        // the front afterwards; with none, the list is left alone.
        if (viewModel.bookIds.isNotEmpty()) {
            if (isEdit) {
                val items = adapter.data
                for (item in viewModel.bookIds) {
                    if (items.contains(item)) {
                        items.remove(item)
                    }
                }
                updateBooks(items)
            } else {
                // Only missing books are inserted, each at index 0, so leaving edit mode twice
                // does not duplicate them, and they end up in reverse bookIds order.
                for (item in viewModel.bookIds) {
                    if (adapter.data.contains(item).not()) {
                        adapter.addData(0, item)
                    }
                }
                val layoutManager = binding.shelfListView.layoutManager!! as GridLayoutManager
                val spanCount = layoutManager.spanCount
                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                // row is the grid row of the first visible item; e.g. span 3 and position 4 give
                // row 1. When no view is found, or row × item height minus its top is 0 (as with
                // position 0 at top 0), the list scrolls to the front where the books were
                // inserted.
                val row = firstItemPosition / spanCount
                val v = layoutManager.findViewByPosition(firstItemPosition)
                if (v == null || row * v.height - v.top == 0) {
                    binding.shelfListView.scrollToPosition(0)
                }
            }
        }
        // These settings run on every call, whatever bookIds holds; clearing the selection on both
        // entry and exit starts each edit session with nothing selected.
        binding.selectGroupLayout.visibility = visibility
        adapter.editMode = isEdit
        adapter.clearSelection()
        // Back presses reach this callback only while editing.
        onBackPressedCallback.isEnabled = isEdit
    }

    /**
     * Screen name and title that the analytics SDK uses for automatic screen tracking.
     */
    override fun getScreenUrl(): String {
        return "library"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("\$title", "library")
    }
}
