/*
 * Reads its page names from its arguments and builds a view model for them. On attach, it
 * subscribes to the view model's config results and to the ad manager's rewarded and interstitial
 * states. Configs reach the listener on the main thread, keyed by page, and only state updates for
 * its own pages are passed on.
 */
package group.deny.ad.admob

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.foxnovel.FoxnovelApp
import java.util.ArrayList

/**
 * The headless ad delegate that AdBaseFragment adds: it loads the ad configs of its pages and
 * tells its listener of them and of the ad states of those pages.
 */
class AdDelegateFragment : Fragment() {

    private var listener: AdEventListener? = null

    private val disposables = CompositeDisposable()

    /**
     * Read lazily the first time the view model is built in onAttach; with no arguments the list
     * is empty, so no state update passes.
     */
    private val pages by lazy { arguments?.getStringArrayList(PAGES_KEY) ?: ArrayList() }

    private val viewModel: AdsDelegateViewModel by viewModels { ViewModelFactory(pages) }

    fun setListener(listener: AdEventListener) {
        this.listener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val adManager = AdManager.instance
        adManager.init(context.applicationContext as FoxnovelApp)
        // If two configs share a page, associateBy keeps the last one.
        disposables.add(viewModel.resultSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { configs ->
            listener?.onAdConfigsLoaded(configs.associateBy { it.page }.toMutableMap())
        })
        adManager.rewardedState.observe(this) { (page, state) ->
            if (page in pages) listener?.onAdStateChanged(page, state)
        }
        adManager.interstitialState.observe(this) { (page, state) ->
            if (page in pages) listener?.onAdStateChanged(page, state)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Ends the config subscription so that a later attach does not add a second one beside it.
        disposables.clear()
    }

    companion object {
        const val PAGES_KEY = "pages"

        fun newInstance(pages: ArrayList<String>) = AdDelegateFragment().apply {
            arguments = bundleOf(PAGES_KEY to pages)
        }
    }
}
