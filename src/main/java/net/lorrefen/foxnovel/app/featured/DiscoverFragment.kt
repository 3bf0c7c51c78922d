/*
 * Shows the featured tabs and pager and keeps them in step with the activity-scoped MainViewModel.
 * When the view is created, the search and message buttons get their click listeners, and three
 * streams are subscribed on the main thread. One expands the top panel, one drives the message
 * badge and its animation, and one rebuilds the pager and tab navigator when the channel list
 * changes. All three subscriptions go into the base class's disposables, and the pager's current
 * page is handed to the view model on each stop.
 */
package net.lorrefen.foxnovel.app.featured

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.reader_group.WelvaNoTabAdapter
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.binding.HomeFragmentBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import app.viewmodel.ViewModelFactory
import app.feedback.data.CategoryItem
import app.feedback.data.MessageState
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.main.MainViewModel
import indicator.PagerIndicatorBinder
import util.DisplayUtils

@SensorsDataFragmentTitle(title = "featured")
class DiscoverFragment : BaseBindingFragment<HomeFragmentBinding>() {

    /**
     * Scoped to the activity, so this fragment shares one MainViewModel instance with anything
     * else that asks the same provider. It is created on first use, in onViewCreated.
     */
    private val mMainViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(17))[MainViewModel::class.java]
    }

    val featureAdapter by lazy { DiscoverPagerAdapter(this) }

    override fun onStop() {
        super.onStop()
        mMainViewModel.saveABTestsTabByIndex(binding.mainTypePager.currentItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bgSearch.setOnClickListener(DiscoverClickListener(this, 1))
        binding.mainMessage.setOnClickListener(DiscoverClickListener(this, 0))
        // Hide values arrive a second late. Only a value equal to 1 expands the top panel, and any
        // other value or null leaves it as it is.
        val mainIntent = mMainViewModel.getHideObservable()
            .delay(1_000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Function1Consumer<Int>(0) { mainHide ->
                if (mainHide != null && mainHide == 1) {
                    binding.topPanel.setExpanded(true)
                }
            }).subscribe()
        val channelIntent = mMainViewModel.getDiscoverChannelsObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Function1Consumer<MessageState>(1) { item ->
                val messageNum = item!!.badgeInfo
                if (messageNum != null) {
                    binding.mainMessageRedDot.visibility =
                        if (messageNum.visible) View.VISIBLE else View.INVISIBLE
                    if (messageNum.visible) {
                        // The check keeps repeated visible updates from restarting an animation
                        // that is already running. Hiding cancels it and rewinds progress to 0, so
                        // the icon rests on its first frame.
                        if (!binding.mainMessage.isAnimating) {
                            binding.mainMessage.playAnimation()
                        }
                    } else {
                        binding.mainMessage.cancelAnimation()
                        binding.mainMessage.progress = 0f
                    }
                }
            }).subscribe()
        val channels = mMainViewModel.channelsSubject
        // This delay is 1,000 microseconds, one millisecond, not the second used above. The pager
        // is rebuilt only when the new list differs from the adapter's, so an equal list emitted
        // again keeps the current page.
        val discoverIntent = WelvaNoUtils.hideSubject(channels, channels, "hide(...)")
            .delay(1_000, TimeUnit.MICROSECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Function1Consumer<List<CategoryItem>>(2) { list ->
                if (featureAdapter.getChannels() != list) {
                    featureAdapter.setChannels(list!!)
                    featureAdapter.notifyDataSetChanged()
                    val navigator = CommonNavigator(requireContext())
                    navigator.adapter = WelvaNoTabAdapter(this@DiscoverFragment, 2)
                    navigator.leftPadding = DisplayUtils.dpToPx(4).toInt()
                    binding.mainTypeTab.navigator = navigator
                    binding.mainTypePager.offscreenPageLimit = 1
                    PagerIndicatorBinder.bind(binding.mainTypePager, binding.mainTypeTab)
                    binding.mainTypePager.adapter = featureAdapter
                    // The view model picks the page to open on, and false jumps there without a
                    // scrolling animation.
                    val startPosition = mMainViewModel.getRealDiscoverChannelPosition()
                    binding.mainTypePager.setCurrentItem(startPosition, false)
                }
            }).subscribe()
        disposables.addAll(mainIntent, channelIntent, discoverIntent)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HomeFragmentBinding {
        return HomeFragmentBinding.bind(inflater.inflate(R.layout.featured_frag, container, false))
    }
}
