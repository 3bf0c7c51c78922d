/*
 * Shows a ranking screen with a collapsing top panel, a search button, a status layout and a tab
 * strip bound to a pager of ranking pages. When the view is created it wires the panel and the
 * status helper, then subscribes to the ranking view model's tab stream. Each successful emission
 * with data fills the pager adapter, builds a new tab navigator and picks a start page, using
 * state held by the activity's main view model. A second subscription expands the panel after a
 * delay, and both subscriptions are added to the fragment's disposables.
 */
package net.lorrefen.foxnovel.app.ranking

import adapter.RankingPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.work.ErrorMessages
import app.framework.common.ui.reader_group.WelvaNoTabAdapter
import app.binding.HomeRankingFragBinding
import indicator.PagerIndicatorBinder
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.NavigatorUtils
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.AppBarStateChangeListener as AppBarStateListener
import net.lorrefen.foxnovel.app.main.MainViewModel
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import util.DisplayUtils
import app.viewmodel.ViewModelFactory

class HomeRankingFragment : BaseBindingFragment<HomeRankingFragBinding>() {
    /**
     * Assigned in onViewCreated before ensureSubscribe runs; the stream handler uses it, so
     * reading it earlier throws.
     */
    lateinit var mStateHelper:StatusLayoutLifecycleObserver
    /**
     * Kept as a Lazy object rather than a delegate, so callers go through value; the adapter is
     * built on first use with no tabs.
     */
    val featureAdapter = lazy {
        RankingPagerAdapter(childFragmentManager, lifecycle).apply {
            rankingTabs = emptyList()
        }
    }

    val mViewModel by lazy { ViewModelProvider(this, ViewModelFactory(24))[RankingViewModel::class.java] }
    /**
     * Scoped to the activity, so this instance is shared with other screens of the same activity.
     */
    private val mainViewModel by lazy { ViewModelProvider(requireActivity(), ViewModelFactory(17))[MainViewModel::class.java] }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?)=HomeRankingFragBinding.bind(inflater.inflate(R.layout.home_ranking_frag, parent,false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EXPANDED shows the title and COLLAPSED hides it while keeping its layout space; IDLE
        // leaves the title as it was.
        binding.topPanel.addOnOffsetChangedListener(AppBarStateListener { _, state ->
            when (state) {
                AppBarStateListener.EXPANDED -> {
                    binding.rankingTitle.isVisible=true
                }
                AppBarStateListener.COLLAPSED -> {
                    binding.rankingTitle.isInvisible=true
                }
                AppBarStateListener.IDLE -> {

                }
            }
        })
        binding.rankSearch.setOnClickListener {
            NavigatorUtils.toSearchFragment(requireActivity())
        }
        binding.rankingTitle.text="${getString(R.string.title_ranking)} "
        // The retry action asks the view model to load the tabs again, and the helper is bound to
        // the view's lifecycle rather than the fragment's.
        mStateHelper=StatusLayoutLifecycleObserver(binding.rankingState).apply {
            showEmptyWithImage(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong)) {
                mViewModel.loadTabsFromServer()
            }
            bind(viewLifecycleOwner)
        }
        ensureSubscribe()
    }

    private fun ensureSubscribe() {
        // Updates run on the main thread because they touch views; the divider is hidden on every
        // emission and shown again only for a success with data.
        val rankingTabs = mViewModel.getRankingTabData().hide().observeOn(AndroidSchedulers.mainThread()).doOnNext { resource ->
            binding.rankingLine.isVisible = false

            when(val state = resource.state) {
                LoadingState -> {
                    mStateHelper.reset()
                }
                SuccessState -> {
                    // A success with null data changes nothing apart from hiding the divider.
                    resource.data?.let { list ->
                        binding.rankingLine.isVisible = true
                        mStateHelper.showContent()
                        featureAdapter.value.rankingTabs=list
                        featureAdapter.value.notifyDataSetChanged()
                        binding.rankingTab.apply {
                            // A fresh navigator is attached on each success, replacing any earlier
                            // one.
                            val commonNavigator= CommonNavigator(requireContext())
                            commonNavigator.adapter= WelvaNoTabAdapter(this@HomeRankingFragment, 4)
                            commonNavigator.leftPadding=DisplayUtils.dpToPx(8).toInt()
                            commonNavigator.rightPadding=DisplayUtils.dpToPx(30).toInt()
                            navigator=commonNavigator
                        }
                        binding.rankingPager.offscreenPageLimit =1
                        PagerIndicatorBinder.bind(binding.rankingPager, binding.rankingTab)
                        binding.rankingPager.adapter=featureAdapter.value
                        // The last matching tab wins: if tabs 0 and 2 both hold a ranking whose
                        // rankId equals pendingCount, the pager opens on 2; with no match, or when
                        // isLoading is false, it opens on 0.
                        var pageIndex=0
                        if(mainViewModel.isLoading){
                            // select the tab that holds the pending ranking
                            list.mapIndexed { index, tab ->
                                if (tab.rankingSelectList.any { it.rankId==mainViewModel.pendingCount })pageIndex=index
                            }
                        }

                        // The navigator is told of the page directly, and the jump skips the
                        // smooth scroll animation.
                        binding.rankingTab.navigator?.onPageSelected(pageIndex)
                        binding.rankingPager.setCurrentItem(pageIndex, false)
                    }
                }
                LoadEmpty -> {
                    mStateHelper.showEmpty()
                }
                is ErrorState -> {
                    // The error text is built from both the message and the code of the error
                    // state.
                    mStateHelper.setErrorDesc(ErrorMessages.errorText(requireContext(),state.message,state.code))
                    mStateHelper.showError()
                }
            }
        }.subscribe()
        // Each emission waits one second before the main-thread check; only the value 2 expands
        // the panel.
        val hideState = mainViewModel.getHideObservable().delay(1000,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext {
            if (it==2) binding.topPanel.setExpanded(true)
        }.subscribe()
        disposables.addAll(rankingTabs, hideState)
    }

    /**
     * Exposes the binding to code outside the fragment that holds a fragment instance.
     */
    companion object {
        /** The ranking screen's binding, as the tab navigator reads the pager from it. */
        @JvmStatic
        fun requireBinding(fragment: HomeRankingFragment) = fragment.binding
    }
}
