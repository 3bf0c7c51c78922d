/*
 * Shows genre groups as a two-column grid under a horizontal tab strip of group names and keeps
 * the two in step. Each state from GenreViewModel's genreSubject drives both controllers and a
 * status layout, and pull-to-refresh or retry requests the list again. Tapping a tab scrolls the
 * grid to that group's title through topMap. A user scroll maps the first visible position back to
 * a tab through topMap2. The flags below stop the scroll listener from overriding a tapped tab
 * while its scroll finishes.
 */
package net.lorrefen.foxnovel.app.genre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ErrorMessages
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.framework.common.ui.reader_group.extra.SpacingItemDecoration
import com.airbnb.epoxy.EpoxyRecyclerView
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import app.binding.GenrePageBinding
import group.deny.app.analytics.SensorsAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.genre.more.GenreMoreActivity
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import app.state.ErrorState
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import app.viewmodel.ViewModelFactory

@SensorsDataFragmentTitle(title = "genres")
class GenreFragment : BaseBindingFragment<GenrePageBinding>(), ScreenAutoTracker {

    /**
     * This flag is cleared when a tab is tapped, so the listener does not reselect tabs during
     * that scroll. A later idle or drag turns it back on.
     */
    var scrollSyncEnabled = true
    /**
     * These hold a target for a second scroll pass, used when a downward smooth scroll stops as
     * soon as the target shows near the bottom.
     */
    var pendingScrollPosition = 0
    var hasPendingScroll = false

    // Brings the item at [position] to the top of the list; a target below the visible items is remembered
    private fun scrollToPosition(view: EpoxyRecyclerView, position: Int) {
        // These are the layout positions of the first and last attached children, used to tell if
        // the target is above, inside or below the visible range.
        val first = view.getChildLayoutPosition(view.getChildAt(0))
        val last = view.getChildLayoutPosition(view.getChildAt(view.childCount - 1))

        when {
            position < first -> {
                view.smoothScrollToPosition(position)
            }

            position <= last -> {
                // Children are in layout order, so the offset from first is the child index. The
                // range check keeps getChildAt in bounds.
                val indexInView = position - first
                if (indexInView in 0 until view.childCount) {
                    val child = view.getChildAt(indexInView)
                    // Scrolling by the child's top puts it flush with the list top. Example: if
                    // first is 10, the target is 12 and child 2 has top 300, the list scrolls down
                    // 300 pixels.
                    view.smoothScrollBy(0, child.top)
                }
            }

            else -> {
                view.smoothScrollToPosition(position)
                pendingScrollPosition = position
                hasPendingScroll = true
            }
        }
    }

    val viewModel: GenreViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(9)).get(GenreViewModel::class.java)
    }

    private val controller: GenreController by lazy {
        GenreController().apply {
            setOnGenreItemClickedListener {
                // The genre's name and its id as a string open the list screen, and the same id
                // goes to analytics.
                GenreMoreActivity.start(requireContext(), it.name, it.id.toString())
                SensorsAnalytics.trackViewGenres(it.id.toString())
            }
        }
    }

    private val topController: GenreTopController by lazy {
        GenreTopController().apply {
            setOnGenreItemClickedListener {
                setSelect(it)
                scrollSyncEnabled = false
                // A group index with no entry falls back to position 0.
                val value = controller.topMap[it] ?: 0
                scrollToPosition(binding!!.pageList, value)
            }
        }
    }

    lateinit var mStateHelper: StatusLayoutLifecycleObserver

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.toolbar.title = getString(R.string.title_genre)
        binding!!.toolbar.setNavigationOnClickListener {
            activity?.finish()
        }

        binding!!.topList.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = topController.adapter
        }

        val lay = GridLayoutManager(requireContext(), 2).apply {
            // The span overrides set on each model apply, so titles fill both spans and genres
            // take one.
            spanSizeLookup = controller.spanSizeLookup
        }

        binding!!.pageList.apply {
            layoutManager = lay
            adapter = controller.adapter
            addItemDecoration(SpacingItemDecoration(3))
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        when (newState) {
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                // A target recorded below the visible items is now on screen, so
                                // it is scrolled again to land at the top edge.
                                if (hasPendingScroll) {
                                    // The flag is cleared before the second pass, which now finds
                                    // the target visible and queues nothing. Sync stays off until
                                    // the idle after that pass.
                                    hasPendingScroll = false
                                    scrollToPosition(binding!!.pageList, pendingScrollPosition)
                                    return
                                }
                                // The idle that ends a tab-driven scroll turns sync back on but
                                // skips it once. This keeps the tapped tab even if another group's
                                // item is first visible.
                                if (!scrollSyncEnabled) {
                                    scrollSyncEnabled = true
                                    return
                                }
                            }

                            RecyclerView.SCROLL_STATE_DRAGGING -> {
                                // A user drag takes over, so sync resumes and any queued second
                                // pass is dropped.
                                scrollSyncEnabled = true
                                hasPendingScroll = false
                            }

                            RecyclerView.SCROLL_STATE_SETTLING -> {}
                        }

                        // Sync runs for dragging, for settling, and for idle after a user scroll.
                        if (!scrollSyncEnabled) return

                        val linearLayoutManager = layoutManager as GridLayoutManager
                        val pos =
                            linearLayoutManager.findFirstVisibleItemPosition()

                        // An empty list gives -1, which has no entry, so no tab changes.
                        val index = controller.topMap2[pos]
                        if (index != null && index != topController.selected) {
                            // setSelect rebuilds every tab model, so it is called only when the
                            // group really changes.
                            topController.setSelect(index)
                        }
                    }
                }
            )
        }

        mStateHelper = StatusLayoutLifecycleObserver(binding!!.statusLayout).apply {
            bind(viewLifecycleOwner)
            showEmptyWithImage(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            showErrorWithRetry(
                getString(R.string.something_went_wrong)
            ) { viewModel.requestGenreList() }
        }

        // Each pull-to-refresh asks for a new list, and the next state emission stops the spinner.
        binding!!.refreshLayout.refreshes()
            .doOnNext {
                viewModel.requestGenreList()
            }
            .subscribe()

        val genreList = viewModel.genreSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                val state = it.state
                binding!!.refreshLayout.isRefreshing = false
                when (state) {
                    LoadingState -> {
                        mStateHelper.reset()
                    }

                    SuccessState -> {
                        val data = it.data
                        // Null data or no groups counts as empty. Tabs are set before the grid, so
                        // both show the same groups.
                        if (data != null && data.groups.isNotEmpty()) {
                            topController.setData(data.groups)
                            controller.setData(data)
                            mStateHelper.showContent()
                        } else {
                            mStateHelper.showEmpty()
                        }
                    }

                    is ErrorState -> {
                        mStateHelper.setErrorDesc(
                            ErrorMessages.errorText(
                                requireContext(),
                                state.message,
                                state.code
                            )
                        )
                        mStateHelper.showError()
                    }
                }
            }
            .subscribe()
        disposables.addAll(genreList)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GenrePageBinding = GenrePageBinding.inflate(inflater, container, false)

    override fun getScreenUrl(): String {
        return "genres"
    }

    override fun getTrackProperties(): JSONObject? {
        return WelvaNoUtils.jsonOf("\$title", "genres")
    }
}
