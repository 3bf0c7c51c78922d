/*
 * Shows the books of one ranking type as a vertical list inside a status layout with
 * pull-to-refresh. The type comes from the fragment arguments in onAttach and keys the view model,
 * which is created lazily on first use. onViewCreated wires the list, the empty and error states,
 * and the touch, refresh and retry listeners, each of which receives this fragment. It then
 * subscribes to the view model's book list on the main thread.
 */
package net.lorrefen.foxnovel.app.ranking.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import net.lorrefen.foxnovel.BaseBindingFragment as BaseFragment
import app.common.ui.feature.ranking.more.RankingMoreItemDecoration
import app.common.ui.feature.ranking.more.RankingMoreItemTouchListener
import app.common.ui.feature.ranking.more.RankingMoreRankListener
import app.common.ui.feature.ranking.more.RankingMoreRefreshListener
import app.common.ui.feature.ranking.more.RankingMoreRetryListener
import app.common.ui.feature.ranking.more.RankingMoreViewModel
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import core.app.main.databinding.RankingMoreListBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.R

class RankingMoreListFragment : BaseFragment<RankingMoreListBinding>() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RankingMoreListBinding {
        return RankingMoreListBinding.bind(inflater.inflate(R.layout.ranking_more_list_frag, container, false))
    }

    /**
     * This is assigned only when arguments exist, and a missing "type" string becomes empty. The
     * view model's lazy factory reads it, so it must be set before mViewModel is first used.
     */
    lateinit var mType: String

    lateinit var pageState: StatusLayoutLifecycleObserver

    val mAdapter by lazy { RankingMoreListAdapter() }

    val mViewModel by lazy { ViewModelProvider(this, RankingMoreViewModel.Factory(mType)).get(RankingMoreViewModel::class.java) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let { arg ->
            mType = arg.getString("type") ?: ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.run {
            books.layoutManager = LinearLayoutManager(requireContext())
            books.adapter = mAdapter
            books.addItemDecoration(RankingMoreItemDecoration())

            // Both placeholder states are configured up front. The retry listener is given the
            // fragment so it can reach the fragment's members.
            pageState = StatusLayoutLifecycleObserver(rankingMorePageState).apply {
                showEmptyWithImage(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
                showErrorWithRetry(getString(R.string.something_went_wrong), RankingMoreRetryListener(this@RankingMoreListFragment))
            }

            books.addOnItemTouchListener(RankingMoreItemTouchListener(this@RankingMoreListFragment))
            rankingMorePageRefresh.refreshes()
                    .doOnNext(RankingMoreRefreshListener(this@RankingMoreListFragment))
                    .subscribe()
            // hide() exposes the stream without its subject identity. observeOn makes the rank
            // listener run on the main thread.
            val rankBookList = mViewModel.mRankBookList.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(RankingMoreRankListener(this@RankingMoreListFragment))
                    .subscribe()
            // The subscription is collected in the disposables held by the base class.
            disposables.addAll(rankBookList)
        }
    }
}
