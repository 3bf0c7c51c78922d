/*
 * Shows a paged list of books for one tag keyword, taken from the fragment arguments, with
 * pull-to-refresh, load-more on scroll and a filter panel. Three Rx subjects from the view model
 * drive the screen: stateSubject results replace the list and set the status layout, resultSubject
 * results are appended as further pages, and filterSubject supplies options to the filter panel.
 * Refresh, error retry, filter submit and clearing a filter chip all set page to 0 and then call
 * requestSearchResult. The selected filters are held in the view model's filterFirst and
 * filterSecond, which the panel writes and the chips clear.
 */
package net.lorrefen.foxnovel.app.home.tag

import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ErrorMessages
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.bumptech.glide.EventLoggers
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.ItemFilterSearchDisplayBinding
import app.binding.TagListViewBinding
import group.deny.app.util.AppUtils
import app.feedback.data.CommentPage
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.app.genre.more.GenreMoreController as TagListController
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.genre.more.GenreMoreItemDecoration
import net.lorrefen.foxnovel.app.genre.more.GenreMoreViewModelFactory
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import search.SearchFilterData
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.LoadingState2
import app.state.SuccessState
import util.DisplayUtils

class TagBookListFragment : BaseBindingFragment<TagListViewBinding>(), ScreenAutoTracker {
    /**
     * Falls back to "" when arguments are null or have no "keyword" entry; the same value is the
     * toolbar title and the factory argument.
     */
    private val _bookTag by lazy {
        arguments?.getString("keyword", "") ?: ""
    }

    /**
     * ViewModelProvider hands back the same instance for this fragment on later gets, so page and
     * filters persist while it lives; the factory gets the tag and the constant 3.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this,
            GenreMoreViewModelFactory(
                _bookTag,
                3
            )
        ).get(TagSearchViewModel::class.java)
    }

    /**
     * Lazy, so binding and viewLifecycleOwner are first read when a subscriber or handler touches
     * it, which happens only after the view exists.
     */
    private val mStateHelper by lazy {
        StatusLayoutLifecycleObserver(binding.statusLayout).apply {
            bind(viewLifecycleOwner)
            showEmptyWithImage(R.drawable.img_list_empty_state, "There is Nothing.")
            showErrorWithRetry(
                "Something went wrong",
                View.OnClickListener {
                    // Retry starts again from the first page, so page is reset before the request.
                    mViewModel.page = 0
                    mViewModel.requestSearchResult()
                    EventLoggers.logListReload()
                }
            )
        }
    }


    /**
     * Assigned in onViewCreated before any subscription is made, since every subscriber calls into
     * it.
     */
    lateinit var controller: TagListController
    /**
     * Also assigned before the subscriptions, which call setHasMoreData and setIsLoadMore on each
     * emission.
     */
    lateinit var loadMoreListener: TagLoadMoreListener

    override fun getScreenUrl(): String = "tag_books"
    /**
     * The "\$" escape makes the key the literal text $title instead of a string template.
     */
    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "tag_books")
    /**
     * Inflated with attachToRoot false; the fragment machinery attaches the returned view.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TagListViewBinding =
        TagListViewBinding.bind(inflater.inflate(R.layout.fragment_tag_book_list_layout, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title = _bookTag
        binding.toolbar.setNavigationOnClickListener {
            // The navigation icon removes this fragment from its parent fragment manager directly.
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
        controller = TagListController().apply {
            // bookId arrives as a string and is converted with toInt, so it must be numeric or
            // toInt throws NumberFormatException.
            setOnBookItemClickedListener { bookId, title, cover, tagName ->
                HashMap<String, String>().put("book_id", bookId)
                EventLoggers.fbLogger.logEvent("tag_book_click")
                EventLoggers.firebaseLogger.analytics.logEvent(null, "tag_book_click")
                ReaderActivity.start(requireContext(), bookId.toInt())
            }
            // A tapped tag opens another tag list for that value.
            setMFlItemClick {
                TagBookListActivity.start(requireContext(), it)
            }
        }
        // An item counts as partially visible once 75 percent of it is on screen.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        epoxyVisibilityTracker.attach(binding.recyclerView)
        with(binding.recyclerView) {
            // With no item animator, setBooks and addBooks changes appear without animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            addItemDecoration(GenreMoreItemDecoration(this@TagBookListFragment, 1))
            // Built from the layout manager set just above.
            loadMoreListener = TagLoadMoreListener(
                this@TagBookListFragment,
                binding.recyclerView.layoutManager ?: LinearLayoutManager(requireContext())
            )
            addOnScrollListener(loadMoreListener)
        }

        // Pull-to-refresh reloads page 0; the spinner is cleared by whichever subscriber gets the
        // next emission.
        binding.refreshLayout.setOnRefreshListener {
            mViewModel.page = 0
            mViewModel.requestSearchResult()
            EventLoggers.logListReload()
        }
        binding.searchFilter.setOnClickListener {
            // The selection is reset before each showing, anchored on the tapped button.
            mFilterLayout.resetSelection(2, false)
            mFilterLayout.show(it)
            EventLoggers.logListReload()
        }
        // hide() exposes the subject only as an Observable, and observeOn moves handling to the
        // main thread because every branch touches views.
        disposables.add(
            mViewModel.stateSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { res ->
                    binding.refreshLayout.isRefreshing = false
                    // Every emission re-enables loading more; only the EmptyResourceStatus branch
                    // turns it off again.
                    loadMoreListener.setHasMoreData(true)
                    // A non-null payload of another type would make this cast throw
                    // ClassCastException.
                    val data = res.data as CommentPage?
                    when (res.state) {
                        // Null data or null items just return; an empty list shows the empty page,
                        // and otherwise the list is replaced and scrolled to its first item.
                        SuccessState -> {
                            data ?: return@doOnNext
                            val books = data.items
                            if (books == null) return@doOnNext
                            if (books.isEmpty()) {
                                mStateHelper.showEmpty()
                            } else {
                                mStateHelper.showContent()
                                controller.setBooks(books)
                                binding.recyclerView.scrollToPosition(0)
                            }
                        }
                        is EmptyResourceStatus -> {
                            // The empty page is shown only when nothing is listed yet; otherwise
                            // the list stays and its end is marked.
                            if (!controller.hasBooks()) {
                                mStateHelper.showEmpty()
                            } else {
                                mStateHelper.showContent()
                                loadMoreListener.setHasMoreData(false)
                                controller.showLoadMoreEnded()
                            }
                        }
                        is ErrorState -> {
                            val msg = ErrorMessages.errorText(
                                requireContext(),
                                res.state.message,
                                res.state.code
                            )
                            // Without books the error page with retry is shown; with books only a
                            // toast appears, so the list stays visible.
                            if (!controller.hasBooks()) {
                                mStateHelper.setErrorMessage(msg)
                                mStateHelper.showError()
                            } else {
                                AppUtils.displayToast(requireContext(), msg)
                            }
                        }
                        LoadingState2 -> {
                            // The loading view appears only over an empty list, so refreshing
                            // existing content keeps it on screen.
                            if (!controller.hasBooks()) {
                                mStateHelper.showLoading()
                            }
                        }
                        LoadEmpty -> {
                            // Unlike EmptyResourceStatus, LoadEmpty shows the empty page even when
                            // books are listed.
                            mStateHelper.showEmpty()
                        }
                    }
                }
                .subscribe()
        )

        // Pages from this subject are appended with addBooks instead of replacing the list.
        disposables.add(
            mViewModel.resultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { res ->
                    binding.refreshLayout.isRefreshing = false
                    // Clearing the in-progress flag on every emission lets the listener ask for
                    // another page.
                    loadMoreListener.setIsLoadMore(false)
                    val data = res.data as CommentPage?
                    when (res.state) {
                        SuccessState -> {
                            data ?: return@doOnNext
                            val books = data.items
                            if (books == null) return@doOnNext
                            // An empty later page means the end: loading more stops and the end
                            // footer shows.
                            if (books.isEmpty()) {
                                mStateHelper.showContent()
                                loadMoreListener.setHasMoreData(false)
                                controller.showLoadMoreEnded()
                            } else {
                                controller.addBooks(books)
                            }
                        }
                        is EmptyResourceStatus -> {
                            mStateHelper.showContent()
                            loadMoreListener.setHasMoreData(false)
                            controller.showLoadMoreEnded()
                        }
                        is ErrorState -> {
                            val msg = ErrorMessages.errorText(
                                requireContext(),
                                res.state.message,
                                res.state.code
                            )
                            // A failed page keeps the list, toasts the message and shows the
                            // failed footer.
                            AppUtils.displayToast(requireContext(), msg)
                            controller.showLoadMoreFailed()
                        }
                        LoadEmpty -> {
                            // There is no loading branch here, so a loading emission only clears
                            // the refresh and in-progress flags.
                            controller.showLoadMoreEnded()
                        }
                    }
                }
                .subscribe()
        )
        disposables.add(
            mViewModel.filterSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (it.state) {
                        // New options clear the shown chips and both stored selections, so none
                        // from earlier options remain.
                        SuccessState -> {
                            binding.filterGroup.removeAllViews()
                            mViewModel.filterFirst = null
                            mViewModel.filterSecond = null
                            (it.data as SearchFilterData?)?.let {
                                mFilterLayout.setData(it)
                            }
                        }
                        is ErrorState -> {
                        }
                    }
                }
                .subscribe()
        )
    }

    /**
     * Lazy, and first read in onViewCreated to set its threshold and attach it.
     */
    private val epoxyVisibilityTracker by lazy {
        EpoxyVisibilityTracker()
    }

    private val mFilterLayout by lazy {
        // Built on first use with the tag section hidden and a height of 220 dp converted to
        // pixels.
        FilterLayout(requireContext()).apply layout@{
            setTagHidden(true)
            setHeight(DisplayUtils.dpToPx(220).toInt())
            // Only submit == true acts; f and s are stored, the chip row is rebuilt from them, and
            // the search reloads.
            setOnSubmitListener { submit, hot, f, s ->
                if (!submit) return@setOnSubmitListener
                mViewModel.filterFirst = f
                mViewModel.filterSecond = s
                binding.filterGroup.removeAllViews()
                mViewModel.filterFirst?.let {
                    val filterBinding = ItemFilterSearchDisplayBinding.inflate(
                        layoutInflater,
                        binding.filterGroup,
                        false
                    ).apply {
                        // Each selection is a pair whose second element is the chip label.
                        wordText.text = it.second
                        // Clearing this chip removes it, hides the row when it is empty, resets
                        // group 2 in the panel, nulls filterFirst and reloads page 0.
                        clearIcon.setOnClickListener {
                            binding.filterGroup.removeView(root)
                            if (binding.filterGroup.childCount == 0) {
                                binding.filterGroup.visibility = View.GONE
                            }
                            this@layout.resetSelection(2, true)
                            mViewModel.filterFirst = null
                            mViewModel.page = 0
                            mViewModel.requestSearchResult()
                            EventLoggers.logListReload()
                        }
                    }
                    binding.filterGroup.addView(filterBinding.root)
                    binding.filterGroup.visibility = View.VISIBLE
                }
                mViewModel.filterSecond?.let {
                    val filterBinding = ItemFilterSearchDisplayBinding.inflate(
                        layoutInflater,
                        binding.filterGroup,
                        false
                    ).apply {
                        wordText.text = it.second
                        // Same as the first chip, but for group 3 and filterSecond.
                        clearIcon.setOnClickListener {
                            binding.filterGroup.removeView(root)
                            if (binding.filterGroup.childCount == 0) {
                                binding.filterGroup.visibility = View.GONE
                            }
                            this@layout.resetSelection(3, true)
                            mViewModel.filterSecond = null
                            mViewModel.page = 0
                            mViewModel.requestSearchResult()
                            EventLoggers.logListReload()
                        }
                    }
                    binding.filterGroup.addView(filterBinding.root)
                    binding.filterGroup.visibility = View.VISIBLE
                }
                // The load-more footer is reset before reloading page 0 with the new filters.
                controller.showLoadMore()
                mViewModel.page = 0
                mViewModel.requestSearchResult()
                EventLoggers.logListReload()
            }
        }
    }

    /** The filter panel, for the filter button's listener; made on first use. */
    val filterLayout: Lazy<FilterLayout> = lazy { mFilterLayout }

    /** The search view model, under the name the refresh listener reads. */
    val viewModel get() = mViewModel
}
