/*
 * Shows a bottom-anchored, full-screen dialog where the user picks one of eight fixed gifts and
 * either sends it or is sent to a coin purchase screen. The grid adapter and the commit button
 * share the selected index and the coin balance. The balance is pushed in by the view model's user
 * info stream. A commit with enough coins asks the view model to send the gift, and its result
 * stream then reports back to the callback, logs analytics and closes the dialog, or shows an
 * error toast. All Rx subscriptions live in one composite, which is cleared when the view is
 * destroyed.
 */
package net.lorrefen.foxnovel.app.gift

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.ErrorMessages
import app.binding.RewardDialogBinding
import com.google.android.gms.measurement.internal.PayNavigator
import com.jakewharton.rxbinding3.view.clicks
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.feedback.data.RewardItem
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookDetailViewModelFactory
import app.state.ErrorState
import app.state.SuccessState

class RewardDialog : DialogFragment() {

    /**
     * Set in onCreateView, so reading it before the view exists throws.
     */
    lateinit var mBinding: RewardDialogBinding

    var callback: GiftTabSelectionListener? = null

    private val mAdapter by lazy {
        RewardListAdapter()
    }

    private val disposables = CompositeDisposable()

    private val rewards = arrayListOf(
        RewardItem(161, 50, R.drawable.ic_send_gift0, "Fighting", "Coins"),
        RewardItem(162, 100, R.drawable.ic_send_gift1, "Updates", "Coins"),
        RewardItem(163, 200, R.drawable.ic_send_gift2, "Icecream", "Coins"),
        RewardItem(188, 300, R.drawable.ic_send_gift3, "Donut", "Coins"),
        RewardItem(164, 500, R.drawable.ic_send_gift4, "Balloon", "Coins"),
        RewardItem(165, 1000, R.drawable.ic_send_gift5, "Diamond", "Coins"),
        RewardItem(166, 2000, R.drawable.ic_send_gift6, "Sportscar", "Coins"),
        RewardItem(193, 5000, R.drawable.ic_send_gift7, "Yacht", "Coins")
    )

    private var selectedIndex = 0
    /**
     * Stays 0 until the first user info event, so an early commit press takes the purchase path.
     */
    private var userCoins = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with no parent, so the root takes no layout params from the container; onStart
        // sizes the window instead.
        mBinding = RewardDialogBinding.bind(layoutInflater.inflate(R.layout.dialog_reward, null, false))
        return mBinding.rootView
    }

    override fun onStart() {
        super.onStart()
        // Fills the whole screen, pins content to the bottom, and uses a fully transparent color 0
        // background so only the layout's own drawing shows.
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setGravity(Gravity.BOTTOM)
            it.setBackgroundDrawable(ColorDrawable(0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing first keeps a recreated view from appending the eight gifts a second time; the
        // saved selection is restored before the data arrives.
        mAdapter.data.clear()
        mAdapter.selectedPosition = selectedIndex
        mAdapter.addData(rewards)
        mBinding.rewardRecyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        mBinding.rewardRecyclerView.adapter = mAdapter
        // notifyDataSetChanged redraws every cell so the highlight moves. With 120 coins, tapping
        // the 200-price gift sets the get-coins label, while the 100-price gift sets the send
        // label.
        mAdapter.setOnItemChildClickListener { adapter, _, position ->
            selectedIndex = position
            adapter.notifyDataSetChanged()
            if (userCoins >= rewards[position].price) {
                mBinding.dialogRewardCommit.text = requireContext().getString(R.string.send_gift_dia)
            } else {
                mBinding.dialogRewardCommit.text = requireContext().getString(R.string.get_coins_dia)
            }
        }

        val commitReward =
            mBinding.dialogRewardCommit.clicks().subscribe {
                // The balance is checked again at click time, since it may have changed after the
                // label was set.
                if (userCoins >= rewards[selectedIndex].price) {
                    mViewModel.reward(rewards[selectedIndex].giftId, rewards[selectedIndex].type)
                    // Disabled until the result stream answers, so repeated taps cannot send
                    // several requests.
                    mBinding.dialogRewardCommit.isEnabled = false
                } else {
                    val intent = PayNavigator.payIntent(requireContext(), false, null, source, 54)
                    startActivity(intent)
                }
            }
        disposables.add(commitReward)

        val close =
            mBinding.dialogRewardClose.clicks().subscribe {
                dismiss()
                disposables.dispose()
            }
        disposables.add(close)

        // A tap on the outer frame closes the dialog, like the close button does.
        val fragment =
            mBinding.frameLayout.clicks().subscribe {
                dismiss()
                disposables.dispose()
            }
        disposables.add(fragment)

        // Swallows clicks on the content so they don't reach the outer layout that closes the dialog
        val rewarView =
            mBinding.rewardView.clicks().subscribe { }
        disposables.add(rewarView)

        // Switching to the main thread is needed because the handler touches views.
        disposables.add(mViewModel.resultSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The button is re-enabled once a result arrives.
                mBinding.dialogRewardCommit.isEnabled = true
                when {
                    it.state is SuccessState -> {
                        callback?.onTabSelected(rewards[selectedIndex].type)
                        val bookId = mBookId.toString()
                        // The result's data may be absent, in which case an empty id is reported.
                        val itemId = it.data?.first?.toString() ?: ""
                        SensorsAnalytics.sendGift(
                            bookId,
                            itemId,
                            source,
                            rewards[selectedIndex].price,
                            arguments?.getString("chapter_id"),
                            arguments?.getString("chapter_code")?.toIntOrNull()
                        )

                        dismiss()
                        disposables.dispose()
                    }
                    it.state is ErrorState -> {
                        AppUtils.showToast(
                            requireContext(),
                            ErrorMessages.errorText(
                                requireContext(),
                                (it.state as ErrorState).message,
                                (it.state as ErrorState).code
                            )
                        )
                    }
                }
            }.subscribe())

        disposables.add(mViewModel.userInfoSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The spendable total counts both kinds of coins; for example, 80 coins plus 40
                // bonus gives 120, enough for the 100-price gift.
                userCoins = it.bonusCoins + it.coins
                if (userCoins >= rewards[selectedIndex].price) {
                    mBinding.dialogRewardCommit.text = requireContext().getString(R.string.send_gift_dia)
                } else {
                    mBinding.dialogRewardCommit.text = requireContext().getString(R.string.get_coins_dia)
                }
            }.subscribe())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, leaves the composite able to take new subscriptions.
        disposables.clear()
    }

    private val mBookId by lazy {
        // Falls back to 0 when no arguments or key are present.
        arguments?.getInt("book_id", 0) ?: 0
    }

    private val source by lazy {
        arguments?.getString("source_page") ?: ""
    }

    /**
     * Scoped to this fragment, so the view model survives configuration changes but not the dialog
     * itself.
     */
    private val mViewModel by lazy {
        ViewModelProvider(
            this,
            BookDetailViewModelFactory(mBookId, 5)
        )[RewardViewModel::class.java]
    }

    /** The gift grid's state as its click dispatcher reads and sets it: the selection, the adapter, the coins and the gifts. */
    var selectedPosition: Int
        get() = selectedIndex
        set(value) { selectedIndex = value }
    val giftAdapter: RewardListAdapter get() = mAdapter
    val coinBalance: Int get() = userCoins
    /**
     * Hands out the same list the dialog indexes into, so any change to it also changes what
     * commit and the labels read.
     */
    val gifts: List<RewardItem> get() = rewards
}
