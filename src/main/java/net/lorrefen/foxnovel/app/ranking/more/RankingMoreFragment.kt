/*
 * Shows ranking types as tabs over a pager, with a status layout for empty and error states.
 * onViewCreated ties the tab navigator to the pager and sets the pager adapter. It then subscribes
 * on the main thread to the view model's type list and type error streams, passing this fragment
 * to each handler. The handlers reach the adapter, the status layout and the view model through
 * the public getters. Subscriptions collect in disposables and are released in onDestroyView.
 */
package net.lorrefen.foxnovel.app.ranking.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import indicator.PagerIndicatorBinder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lorrefen.foxnovel.BaseBindingFragment as BaseFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.databinding.RankingMoreFragBinding
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import app.common.ui.feature.ranking.more.RankingMoreViewModel

class RankingMoreFragment : BaseFragment<RankingMoreFragBinding>() {
    private val mRankingAdapter by lazy { RankingTypePagerAdapter(this) }
    /**
     * Holds the type asked for by the host activity, empty when no argument was given;
     * RankingTypeMatcher compares ranking types against it.
     */
    val mType by lazy { arguments?.getString("type") ?: "" }
    /**
     * Created on first use and scoped to this fragment through the factory, so it outlives
     * configuration changes.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this, RankingMoreViewModel.Factory()).get(RankingMoreViewModel::class.java)
    }
    /**
     * Null until onViewCreated builds it, so the status getter returns null before then.
     */
    private var statusManager: StatusLayoutLifecycleObserver? = null

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): RankingMoreFragBinding {
        return RankingMoreFragBinding.bind(
            inflater.inflate(
                R.layout.ranking_more_frag,
                parent,
                false
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops both stream handlers once the view is gone, so they do not touch the bindings of a
        // destroyed view.
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = RankingTypeNavigatorAdapter(this)
        mBinding.rankingTypeTab.navigator = commonNavigator
        PagerIndicatorBinder.bind(mBinding.rankingTypePager, mBinding.rankingTypeTab)
        mBinding.rankingTypePager.adapter = mRankingAdapter
        statusManager = StatusLayoutLifecycleObserver(mBinding.rankingStatus).apply {
            showEmptyWithImage(R.drawable.img_list_empty_state, "There is Nothing.")
            showErrorWithRetry("Something went wrong", RankingRetryListener(this@RankingMoreFragment))
        }
        // hide() exposes each stream without its source type; observing on the main thread lets
        // the handlers update views directly.
        mViewModel.mRankingType.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RankingTypesConsumer(this)).also { disposables.add(it) }
        mViewModel.mRankingTypeError.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RankingTypeErrorConsumer(this)).also { disposables.add(it) }
    }

    /** The parts the tab row and the type streams' handlers reach: the pager adapter, the status layout and the view model. */
    val rankingAdapter: RankingTypePagerAdapter get() = mRankingAdapter
    val status: StatusLayoutLifecycleObserver? get() = statusManager
    val viewModel: RankingMoreViewModel get() = mViewModel

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
