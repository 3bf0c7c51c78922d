/*
 * Shows the search page before any results: a history list, a hot-word list and a three-column
 * grid of recommended books, each drawn from a subject on the hint view model. onViewCreated sets
 * up the grid and the click handlers, then ensureSubscribe subscribes to the three subjects on the
 * main thread and rebuilds the matching views on each emission. searchText is set from outside and
 * decides whether history is shown and what the more button does. Word clicks and the more button
 * swap in a SearchResultFragment through SearchFragment.replace. Book clicks open the detail
 * screen, and each shown recommended book starts exposure timers on the analytics view model.
 */
package net.lorrefen.foxnovel.app.search

import net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SpacingConfig
import app.binding.ItemHotSearchBinding
import app.binding.SearchHintViewBinding
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.decoration.SpacingItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.ItemSensorData
import net.lorrefen.foxnovel.app.home.SensorsAnalyticsViewModel
import net.lorrefen.foxnovel.widgets.GravitySnapHelper
import org.json.JSONObject
import app.viewmodel.ViewModelFactory

class SearchHintFragment : BaseBindingFragment<SearchHintViewBinding>(), ScreenAutoTracker {

    /**
     * The current query. When it is non-empty, history stays hidden, the empty view is shown on
     * resume, and the more button searches for it instead of changing the recommendations.
     */
    var searchText: String = ""

    /**
     * Full hot words from the last emission, kept so a click index from hotContainer maps back to
     * the word before it was truncated.
     */
    private val hotWords = mutableListOf<String>()

    private val historyWords = mutableListOf<String>()

    /**
     * Both view models are created on first use and scoped to this fragment.
     */
    private val searchViewModel by lazy {
        ViewModelProvider(this, net.lorrefen.foxnovel.app.search.ViewModelFactory(0)).get(SearchHintViewModel::class.java)
    }

    private val homeViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(12)).get(
            SensorsAnalyticsViewModel::class.java)
    }

    private val recommendAdapter by lazy { SearchRecommendAdapter() }

    /**
     * Id of the current recommendation group, empty until the first recommend emission. It is
     * passed to the detail screen and to the exposure timers.
     */
    private var recommendId = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SearchHintViewBinding {
        return SearchHintViewBinding.bind(inflater.inflate(R.layout.search_hint_frag, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recommendList.adapter = recommendAdapter
        binding.recommendList.run {
            layoutManager = GridLayoutManager(requireContext(), 3)
            addItemDecoration(SpacingItemDecoration(SpacingConfig(16).apply { edgeEnd = 16; edgeTop = 16;
                gapHorizontal = 16; gapVertical = 8 }))
            clipToPadding = true
        }
        // Snaps the start edge of a grid item into place when scrolling settles.
        val gravitySnapHelper = GravitySnapHelper(Gravity.START, false)
        gravitySnapHelper.attachToRecyclerView(binding.recommendList)
        // Reads the book from the adapter's current data by click position. The third launch
        // argument joins the boy, girl and pub fields into one string; for example, values 1, 0
        // and 0 give "100".
        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            val searchBook = (adapter as SearchRecommendAdapter).data[position]
            BookDetailActivity.launch(requireContext(), searchBook.id.toString(), recommendId,
                "${searchBook.boy}${searchBook.girl}${searchBook.pub}",
                searchBook.tag, searchBook.source,"")
        }
        binding.moreButton.setOnClickListener {
            // An empty query asks for another batch of recommendations. Otherwise this opens
            // results for the query with mode 2, where word and history clicks use mode 1.
            if (searchText.isNullOrEmpty()) {
                searchViewModel.changeRecommend()
            } else {
                SearchFragment.replace(fragment = SearchResultFragment.getInstance(searchText, 2, ""))
            }
        }
        binding.clearAllButton.setOnClickListener {
            searchViewModel.clearHis()
        }
        // The listener receives an index, which is looked up in hotWords so the full word is
        // searched even when its label was shortened.
        binding.hotContainer.setItemClickListener { search_word ->
            SearchFragment.replace(fragment = SearchResultFragment.getInstance(hotWords[search_word], 1, ""))
        }
        // Subscribing last means every emission finds the adapter, layouts and listeners already
        // in place.
        ensureSubscribe()
    }

    private fun ensureSubscribe() {
        // All three subscriptions go into disposables, and each observes on the main thread
        // because it touches views.
        disposables.addAll(searchViewModel.historySubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    historyWords.clear()
                    historyWords.addAll(it)
                    // Rows are rebuilt from scratch on each emission, so no stale row survives a
                    // removal.
                    binding.historyContainer.removeAllViews()
                    if (it.isNullOrEmpty()) {
                        binding.historyLayout.isVisible = false
                    } else {
                        // History is shown only while no query is typed.
                        if (searchText.isNullOrEmpty()) {
                            binding.historyLayout.isVisible = true
                        } else {
                            binding.historyLayout.isVisible = false
                        }
                        for ((index, word) in it.withIndex()) {
                            val item = layoutInflater.inflate(R.layout.item_history_search,
                                binding.historyLayout, false)
                            item.findViewById<TextView>(R.id.item_history_word)
                                    .text = word
                            val clear = item.findViewById<View>(R.id.item_history_clear)
                            // Each row captures its own word and index. The index is this row's
                            // position in the emitted list, and it is what removeHis receives.
                            item.setOnClickListener {
                                SearchFragment.replace(fragment = SearchResultFragment.getInstance(word,
                                    1, ""))
                            }
                            clear.setOnClickListener {
                                searchViewModel.removeHis(index)
                            }
                            binding.historyContainer.addView(item)
                        }
                    }
                }),
            searchViewModel.hotSubject.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        hotWords.clear()
                        hotWords.addAll(it)
                        binding.hotContainer.removeAllViews()
                        if (it.isNullOrEmpty()) {
                            binding.hotLayout.isVisible = false
                        } else {
                            binding.hotLayout.isVisible = true
                            for ((index, word) in it.withIndex()) {
                                // Inflated without a parent, so the row takes its layout params
                                // from hotContainer when added. This local binding shadows the
                                // fragment's, hence this.binding below.
                                val binding = ItemHotSearchBinding
                                        .bind(layoutInflater.inflate(R.layout.item_hot_search, null, false))
                                // Only the first two hot words show the icon.
                                binding.itemHotImg.isVisible = index < 2
                                // Words longer than 20 characters keep their first 20 plus "...",
                                // so a 25-character word becomes 23 characters.
                                val text = if (word.length > 20) {
                                    word.replaceRange(20 until word.length, "...").toString()
                                } else word
                                binding.itemHotName.text = text
                                this.binding.hotContainer.addView(binding.root)
                            }
                        }
                    }),
            searchViewModel.recommendSubject.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The title is hidden when there are no books, but its text and
                        // recommendId are still updated.
                        val data = it.books
                        binding.recommendTitle.isVisible = !data.isNullOrEmpty()
                        binding.recommendTitle.text = it.title
                        recommendId = it.id.toString()
                        recommendAdapter.setNewData(data)
                        // Each book starts an exposure timer with its position as both index
                        // values, tagged with recommendId and the page name used for screen
                        // tracking.
                        data.forEachIndexed { index, searchBook ->
                            homeViewModel.startOrCancelBookShowTimer(true,
                                "search_explore",
                                ItemSensorData(searchBook.id.toString(), index, index,
                                null,recommendId,null,null,null,null,searchBook.tag))
                            homeViewModel.startRecommendShowTimer(recommendId,0,"search_explore", true)
                        }
                    }))
    }

    override fun onResume() {
        super.onResume()
        // On each resume, the empty view follows searchText, the grid scrolls back to the top, and
        // the view model is asked to refresh. Any new emissions redraw the sections through the
        // subscriptions.
        binding.emptyView.isVisible = searchText.isNotEmpty()
        binding.recommendList.scrollToPosition(0)
        searchViewModel.refresh()
    }

    /**
     * Page name for Sensors Analytics screen tracking; it matches the page passed to the exposure
     * timers.
     */
    override fun getScreenUrl(): String {
        return "search_explore"
    }

    /**
     * The backslash keeps Kotlin from reading $title as a template, so the key is literally
     * $title.
     */
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply { put("\$title", "search_explore") }
    }

    /** The hint view model, for the hint rows' click listeners. */
    @JvmName("currentSearchViewModel")
    fun getSearchViewModel() = searchViewModel
}
