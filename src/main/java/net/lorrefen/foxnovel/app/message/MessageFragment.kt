/*
 * Shows a two-page message pager under a tab strip and a toolbar that switches between browsing
 * and selection mode. Shared state lives in an activity-scoped MessageViewModel. Turning the page
 * clears the selection there. Its selectionSubject emits (enabled, count) pairs that choose the
 * toolbar icons. Its listSubject emits load states that drive the status layout and the per-tab
 * count badges. The "type" argument only picks the starting page.
 */
package net.lorrefen.foxnovel.app.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import app.framework.common.ui.reader_group.WelvaNoTabAdapter

import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState

import app.binding.MessagePageBinding

import indicator.PagerIndicatorBinder

import io.reactivex.android.schedulers.AndroidSchedulers

import model.MessageCount

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lorrefen.foxnovel.weight.badge.BadgeAnchor
import net.lorrefen.foxnovel.weight.badge.BadgePagerTitleView
import net.lorrefen.foxnovel.weight.badge.BadgeRule

import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookDetailViewModelFactory
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver

import util.dpToPx

class MessageFragment : BaseBindingFragment<MessagePageBinding>() {
    /**
     * Only "system" opens the second page; null or any other value opens the first.
     */
    private val mType: String? by lazy { arguments?.getString("type") }
    /**
     * The list order must match the pager and tab positions. Index 0 is type 2 (activity) and
     * index 1 is type 1 (system). The first value of each pair is matched against
     * MessageCount.type.
     */
    val mMessageTypes by lazy {
        listOf(
            2 to getString(R.string.message_type_activity),
            1 to getString(R.string.message_type_system),
        )
    }
    /**
     * Taken from the activity's ViewModelStore, so the same instance survives this fragment's view
     * being rebuilt.
     */
    val mViewModel by lazy {
        ViewModelProvider(requireActivity(), BookDetailViewModelFactory(2, 8))[MessageViewModel::class.java]
    }
    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mStateHelper: StatusLayoutLifecycleObserver
    /**
     * These drawables need an attached context, so they are only read from view callbacks.
     */
    private val mBackIcon by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_arrow_back_24dp
        )
    }
    private val mCloseModeIcon by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_message_delete_close
        )
    }
    private val mMessageDeleteEnableIcon by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_message_delete
        )
    }

    private val mMessageDeleteDisableIcon by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_message_delete_disable
        )
    }

    private val mMessageModeEditIcon by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_message_edit
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MessagePageBinding =
        MessagePageBinding.bind(inflater.inflate(R.layout.message_page, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.inflateMenu(R.menu.notification_menu)

        binding.toolbar.title = getString(R.string.message_list_title)

        // Bound to viewLifecycleOwner rather than the fragment, so it follows each view instance,
        // not the longer-lived fragment.
        mStateHelper = StatusLayoutLifecycleObserver(binding.messageState).apply {
            bind(viewLifecycleOwner)
            showEmptyWithImage(
                R.drawable.img_msg_empty_state,
                getString(R.string.there_is_nothing)
            )
            showErrorWithRetry(
                getString(R.string.something_went_wrong),
                MessageFragmentClickListener(this@MessageFragment, 1),
            )
        }

        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = WelvaNoTabAdapter(this, 3)
        commonNavigator.isAdjustMode = true
        binding.typeTab.navigator = commonNavigator
        PagerIndicatorBinder.bind(binding.typePager, binding.typeTab)

        binding.typePager.adapter = mPagerAdapter
        binding.typePager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // A selection made on one tab must never carry over to the other tab's messages. Any
            // page change therefore leaves selection mode and empties both selection lists.
            override fun onPageSelected(position: Int) {
                mViewModel.selectionEnable.value = false
                mViewModel.selectedList.clear()
                mViewModel.persistSelectedList.clear()
            }
        })
        // This must come after the adapter is set, because ViewPager2 ignores setCurrentItem while
        // it has no adapter or no items.
        binding.typePager.currentItem = if (mType == "system") 1 else 0

        binding.toolbar.setNavigationOnClickListener(MessageFragmentClickListener(this, 0))
        binding.toolbar.setOnMenuItemClickListener(MessageListFragmentListener(this))

        disposables.add(
            mViewModel.selectionSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Icon choice, traced: selection on with 3 selected gives the enabled delete
                    // icon; on with 0 gives the disabled one; off gives the edit icon whatever the
                    // count.
                    val selectionEnable = it.first
                    val selectedListSize = it.second
                    // This reads the first item of the menu inflated at the start of
                    // onViewCreated.
                    val deleteItem = binding.toolbar.menu.getItem(0)
                    deleteItem.icon =
                        if (selectionEnable) if (selectedListSize > 0) mMessageDeleteEnableIcon else mMessageDeleteDisableIcon else mMessageModeEditIcon
                    binding.toolbar.navigationIcon = if (selectionEnable) mCloseModeIcon else mBackIcon
                }
        )

        disposables.add(
            mViewModel.listSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Any state other than these three is ignored.
                    when (it.state) {
                        SuccessState -> {
                            // A success with null data leaves the status layout as it was.
                            if (it.data != null) {
                                mStateHelper.restore()
                                mMessageTypes.forEachIndexed { index, pair ->
                                    val message: MessageCount? = it.data.associateBy { it.type }[pair.first]
                                    if (message != null && message.count > 0) {
                                        // The title view at the same index as the message type is
                                        // cast to BadgePagerTitleView; any other view class makes
                                        // this cast throw.
                                        val badgePagerTitleView = (binding.typeTab.navigator as CommonNavigator).titleContainer[index] as BadgePagerTitleView
                                        (LayoutInflater.from(context).inflate(R.layout.badge_layout, null) as TextView)
                                            .apply {
                                                text = message.count.toString()
                                            }
                                            .also {
                                                badgePagerTitleView.setBadgeView(it)
                                                // The badge is offset 6dp from the right and top
                                                // edges of the title content, converted to pixels
                                                // for this screen.
                                                badgePagerTitleView.setXBadgeRule(BadgeRule(BadgeAnchor.CONTENT_RIGHT, 6f.dpToPx().toInt()))
                                                badgePagerTitleView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, 6f.dpToPx().toInt()))
                                                badgePagerTitleView.setAutoCancelBadge(true)
                                            }
                                    }
                                }
                            }
                        }
                        is ErrorState -> {
                            mStateHelper.showError()
                        }
                        LoadingState2 -> mStateHelper.showLoading()
                    }
                }
        )
    }

    /**
     * Although it is declared after onViewCreated, the lazy delegate builds the adapter on its
     * first read, when the pager's adapter is assigned.
     */
    private val mPagerAdapter by lazy {
        MessagePagerAdapter(
            this
        )
    }

    // The view model and toolbar icons under the names the click and menu listeners read them by.
    val viewModel get() = mViewModel
    val closeModeIcon get() = mCloseModeIcon
    val deleteDisabledIcon get() = mMessageDeleteDisableIcon
    val messageTypes get() = mMessageTypes
}
