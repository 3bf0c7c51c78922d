/*
 * Shows the free-order list by attaching a FreeOrderLayout directly to the activity's decor view
 * in onCreate, not through a fragment view. User actions in the layout either call the
 * fragment-scoped viewModel or emit on subjects of the activity-scoped eventViewModel. State,
 * result and event streams from both view models are observed on the main thread and update the
 * layout, and all of these subscriptions share one CompositeDisposable. Two local broadcast
 * receivers are registered in onCreate and unregistered in onDestroy. A refresh requested by the
 * layout is held in pendingRefresh until the next onResume.
 */
package net.lorrefen.foxnovel.app.library.freeorder

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import group.deny.app.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.library.routeToHistory
import net.lorrefen.foxnovel.app.subscribe.record.SubscribeRecordActivity
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.LoadingState2
import app.state.SuccessState
import app.viewmodel.ViewModelFactory

@SensorsDataIgnoreTrackAppViewScreen
class FreeOrderFragment : Fragment() {

    // Set by the layout when a refresh is pending; the refresh runs in onResume
    var pendingRefresh = false
    /**
     * Read only once, when the lazy layout is built, so later changes do not reach the layout
     * through this property.
     */
    var updateMarkCount = 0
    private val disposables = CompositeDisposable()

    /**
     * Built on first access, which is the addView call in onCreate; requireContext means it must
     * not be touched before the fragment is attached.
     */
    val layout by lazy {
        FreeOrderLayout(requireContext()).apply {
            owner = this@FreeOrderFragment
            bindLifecycleOwner(this@FreeOrderFragment)
            // These go to the activity-scoped view model, so other observers in the same activity
            // see them; the action value returns through the unlockSubject subscription in
            // onCreate and sets edit mode.
            setSelectAllListener { eventViewModel.refreshSubject.onNext(true) }
            setActionListener { eventViewModel.unlockSubject.onNext(it) }
            setRefreshListener {
                viewModel.requestFreeOrder()
            }
            setPendingRefreshListener {
                pendingRefresh = true
            }

            setUpdateMarkCount(updateMarkCount)

            setOnPopClickListener(object : FreeOrderCallback {
                override fun onHistoryClick() = requireContext().routeToHistory()

                override fun onClearMarkClick() = viewModel.clearUpdateMarks()

                override fun onToUnlockedClick() {
                val onclickSubscribeRecord = {
                    val context = requireContext()
                    context.startActivity(Intent(context, SubscribeRecordActivity::class.java))
                }
                onclickSubscribeRecord()
            }
            })
        }
    }

    /**
     * Both properties use the same class with different factories and scopes, so viewModel and
     * eventViewModel are separate instances with separate subjects.
     */
    val viewModel by viewModels<FreeOrderViewModel> { ViewModelFactory(15) }
    private val eventViewModel by activityViewModels<FreeOrderViewModel> { ViewModelFactory(14) }
    /**
     * Two instances of the same receiver class, registered below for the refresh action and the
     * login action.
     */
    private val refreshReceiver = FreeOrderReceiver(this, 1)
    private val loginReceiver = FreeOrderReceiver(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().window.decorView as ViewGroup).addView(
            layout,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // All subscriptions are cleared together in onDestroy.
        disposables.addAll(
            viewModel.stateSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // EmptyResourceStatus and any unlisted state leave the screen as it is.
                    when (it.state) {
                        SuccessState -> {
                            // A success without data changes nothing, so the previous helper view
                            // stays visible.
                            it.data?.let { freeOrder ->
                                layout.mStateHelper.showContent()
                                layout.setFreeOrder(freeOrder)
                            }
                        }
                        LoadingState2 -> {
                            layout.mStateHelper.showProgress()
                        }
                        is ErrorState -> {
                            layout.mStateHelper.showNetworkError()
                        }
                        EmptyResourceStatus -> {
                        }
                        LoadEmpty -> {
                            layout.mStateHelper.showEmpty()
                        }
                        else -> {
                        }
                    }
                },

            viewModel.resultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    layout.setBanners(it.banners)
                },

            eventViewModel.booksDeletedSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Deleting books always leaves edit mode, whatever value was emitted.
                    layout.setEditMode(false)
                },
            eventViewModel.unlockSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    layout.setEditMode(it)
                },

            viewModel.refreshSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    ToastUtils.showToast(
                        requireContext(),
                        getString(R.string.library_remove_mark_success)
                    )
                }
                .subscribe()
        )

        // Registered in onCreate and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(refreshReceiver, IntentFilter("elritix.intent.action.FREE_ORDER_REFRESH"))
        // The login receiver goes through the application context, so unregistering it in
        // onDestroy must use the same lookup.
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .registerReceiver(loginReceiver, IntentFilter("elritix.intent.action.USER_LOGIN"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every subscription added in onCreate but leaves the container usable.
        disposables.clear()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        LocalBroadcastManager.getInstance(requireContext().applicationContext).unregisterReceiver(
            loginReceiver
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs the deferred request at most once per flagged refresh, then resets the flag so the
        // next resume does not repeat it.
        if (pendingRefresh) {
            viewModel.requestFreeOrder()
            pendingRefresh = false
        }
    }
}
