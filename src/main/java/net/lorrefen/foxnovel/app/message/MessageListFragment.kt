/*
 * Shows one page of messages with pull-to-refresh, paging and an edit mode for deleting selected
 * entries. Two view models feed it: one scoped to the activity carries menu actions in and
 * selection counts out, and one scoped to this fragment and keyed by mType streams list loads,
 * extra pages, delete messages and deleted ids. onViewCreated wires the status layout, list and
 * listeners, then subscribes to each stream on the main thread and keeps the subscriptions in
 * disposables. The listeners reach the view models and adapter through the getters at the end.
 */
package net.lorrefen.foxnovel.app.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ErrorMessages
import app.framework.common.ui.reader_group.extra.SpacingItemDecoration
import app.core.WrapperDispatcher
import app.binding.MessageListBinding
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import group.deny.app.util.showToast
import io.reactivex.android.schedulers.AndroidSchedulers
import app.state.EmptyResourceStatus as EmptyState
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookDetailViewModelFactory
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONException
import org.json.JSONObject

class MessageListFragment : BaseBindingFragment<MessageListBinding>(), ScreenAutoTracker {
    /**
     * Assigned only in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mStateHelper: StatusLayoutLifecycleObserver
    /**
     * Falls back to 2 only when there is no arguments Bundle; a Bundle without "type" makes getInt
     * return 0.
     */
    val mType by lazy { arguments?.getInt("type") ?: 2 }
    /**
     * Scoped to the activity, so every fragment there asking for MessageViewModel under this key
     * shares one instance, built with fixed factory arguments rather than mType; requireActivity
     * throws if first read while detached.
     */
    val mParentViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            BookDetailViewModelFactory(2, 8)
        )[MessageViewModel::class.java]
    }
    /**
     * Scoped to this fragment and built from mType, so each page loads its own list.
     */
    val mViewModel by lazy {
        ViewModelProvider(
            this,
            BookDetailViewModelFactory(mType, 8)
        )[MessageViewModel::class.java]
    }
    /**
     * One dialog instance is reused for every delete prompt.
     */
    val mDeleteDialog by lazy { DeleteMessageDialog() }
    val mAdapter by lazy { MessageListAdapter(mType) }

    /**
     * attachToRoot is false because the fragment attaches the returned view itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MessageListBinding = MessageListBinding.bind(
        inflater.inflate(
            R.layout.message_list_frag,
            container,
            false
        )
    )

    override fun onViewCreated(
        v: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            v,
            savedInstanceState
        )
        mStateHelper = StatusLayoutLifecycleObserver(binding.messagePageState)
        // Binding to viewLifecycleOwner ties the helper to the view's lifecycle, which ends before
        // the fragment's own.
        mStateHelper.bind(viewLifecycleOwner)
        // The later showEmpty and showError calls pass no arguments, so the image, text and retry
        // listener set here are the only ones this fragment supplies.
        mStateHelper.showEmptyWithImage(
            R.drawable.img_msg_empty_state,
            getString(R.string.there_is_nothing)
        )
        mStateHelper.showErrorWithRetry(
            getString(R.string.something_went_wrong),
            MessageActionClickListener(
                this,
                2
            )
        )
        binding.refreshLayout.isRefreshing = false
        // Inside run, this is the adapter, so the listeners need this@MessageListFragment; each
        // listener is a separate instance of the same class.
        mAdapter.run {
            binding.messageList.run {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = mAdapter
                addItemDecoration(
                    SpacingItemDecoration(9)
                )
            }
            binding.refreshLayout.setOnRefreshListener(
                MessageListFragmentListener(
                    this@MessageListFragment
                )
            )
            setOnLoadMoreListener(
                MessageListFragmentListener(this@MessageListFragment),
                binding.messageList
            )
            setOnItemChildClickListener(MessageListFragmentListener(this@MessageListFragment))
        }

        mDeleteDialog.apply {
            // Set again on each view creation, so the dialog holds a wrapper of the current
            // fragment.
            listFragmentHolder = WrapperDispatcher(this@MessageListFragment)
        }

        disposables.add(
            mParentViewModel.menuActionSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The parent view model is shared across the activity, so this check makes
                        // only a resumed page react to a menu action.
                        if (isResumed.not()) {
                            return@subscribe
                        }
                        // 2 deletes the selection, 1 enters edit mode, any other value leaves it
                        when (it) {
                            2 -> {
                                // With nothing selected, a delete action leaves edit mode and
                                // reports a count of 0 instead of opening the dialog.
                                if (mAdapter.selectedIds.isEmpty()) {
                                    mAdapter.isEditMode = false
                                    mParentViewModel.run {
                                        emitSelection(
                                            0,
                                            false
                                        )
                                    }
                                } else {
                                    // Only the confirmation is shown here; the deletion is not
                                    // started from this subscription.
                                    mDeleteDialog.show(
                                        childFragmentManager,
                                        getString(R.string.message_delete_tips)
                                    )
                                }
                            }

                            1 -> {
                                // Entering edit mode reports the current selection, so with 3 ids
                                // already selected it emits (3, true).
                                mAdapter.isEditMode = true
                                mParentViewModel.emitSelection(
                                    mAdapter.selectedIds.size,
                                    true
                                )
                            }

                            else -> {
                                mAdapter.isEditMode = false
                                mParentViewModel.emitSelection(
                                    mAdapter.selectedIds.size,
                                    false
                                )
                            }
                        }
                    }
                )
        )

        // Every state except LoadingState stops the refresh spinner before the state is handled.
        disposables.add(
            mViewModel.loadStateSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        if (result.state != LoadingState) binding.refreshLayout.isRefreshing = false
                        when (result.state) {
                            LoadEmpty -> {
                                mStateHelper.showEmpty()
                            }

                            SuccessState -> {
                                // Success with null data changes nothing; otherwise paging is
                                // re-enabled and the list is replaced, not appended to.
                                result.data?.run {
                                    mAdapter.setEnableLoadMore(true)
                                    mStateHelper.showContent()
                                    mAdapter.setNewData(this)
                                }
                            }

                            is ErrorState -> {
                                mStateHelper.showError()
                            }

                            LoadingState -> {
                                // A load shown while refreshing resets the status layout; a load
                                // with no refresh in progress changes nothing here.
                                if (binding.refreshLayout.isRefreshing) {
                                    mStateHelper.reset()
                                }
                            }

                            else -> {
                                // ignore
                            }
                        }
                    }
                )
        )

        disposables.add(
            mViewModel.loadMoreSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        when (result.state) {
                            SuccessState -> {
                                result.data?.run {
                                    when {
                                        // An empty page ends paging, as LoadEmpty does, whereas
                                        // EmptyState only completes the load, so paging can run
                                        // again.
                                        isEmpty() -> {
                                            mStateHelper.showContent()
                                            mAdapter.loadMoreEnd()
                                        }

                                        else -> {
                                            mAdapter.addData(this)
                                            mAdapter.loadMoreComplete()
                                        }
                                    }
                                }
                            }

                            is EmptyState -> {
                                mStateHelper.showContent()
                                mAdapter.loadMoreComplete()
                            }

                            is ErrorState -> {
                                // The message and code from the error state become a toast, and
                                // loadMoreFail marks the page as failed.
                                ErrorMessages.errorText(
                                    requireContext(),
                                    result.state.message,
                                    result.state.code
                                ).showToast(requireContext())
                                mAdapter.loadMoreFail()
                            }

                            LoadEmpty -> {
                                mAdapter.loadMoreEnd()
                            }

                            else -> {
                                // ignore
                            }
                        }
                    }
                )
        )

        disposables.add(
            mViewModel.deleteResultSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Skips the toast when the fragment is detached.
                    if (isDetached) {
                        return@doOnNext
                    }
                    ErrorMessages.errorText(requireContext(), it.message, it.code).showToast(requireContext())
                }
                .subscribe()
        )

        disposables.add(
            mViewModel.deletedIdsSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (isDetached) {
                        return@doOnNext
                    }
                    // Deletion always leaves edit mode, whether or not any listed id matched.
                    mAdapter.isEditMode = false
                    // A hash set keeps each contains check constant time; with ids [1, 2, 3]
                    // listed and [2] deleted, the filter collects item 2 and removeAll leaves [1,
                    // 3].
                    it.toHashSet().also { select ->
                        mAdapter.data.filter {
                            select.contains(it.id)
                        }.run {
                            mAdapter.data.removeAll(this)
                        }
                    }
                    // Several positions can go at once, so the whole list is redrawn.
                    mAdapter.notifyDataSetChanged()
                    mAdapter.selectedIds.clear()
                    val dataNum = mAdapter.data.size
                    // The count is reset to 0 because the selection has just been cleared.
                    mParentViewModel.emitSelection(
                        0,
                        false
                    )
                    // When the last item is removed, the view model's pending work is cleared and
                    // the first page is requested again, so the page shows whatever the server now
                    // returns.
                    if (dataNum == 0) {
                        mViewModel.disposables.clear()
                        mViewModel.requestMessageList()
                    }
                }
                .subscribe()
        )
    }

    /**
     * mType 1 gives "notification_system"; any other value, including the default 2, gives
     * "notification".
     */
    override fun getScreenUrl(): String {
        return if (mType == 1) "notification_system" else "notification"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val jsonObject = JSONObject()
        // Uses the same string as getScreenUrl, stored under the "$title" key.
        jsonObject.put("\$title", if (mType == 1) "notification_system" else "notification")
        return jsonObject
    }

    // The view models and adapter under the names the list's listeners read them by.
    val parentViewModel get() = mParentViewModel
    val viewModel get() = mViewModel
    val adapter get() = mAdapter
}
