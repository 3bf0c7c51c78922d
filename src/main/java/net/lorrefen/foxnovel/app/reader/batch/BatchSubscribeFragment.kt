/*
 * Shows a bottom dialog where the reader picks a bulk chapter-unlock option and submits it through
 * BatchSubscribeViewModel. Clicks on the unlock button push a signal into one of five view model
 * subjects. Replies come back on four result and error streams, all observed on the main thread.
 * The fields wallet, totalCoins and currentChapter are shared between those streams and
 * updateUnlockUi, so the button text can be recomputed whenever the balance or the listed items
 * change. The caller learns the outcome only through onSelectionResult.
 */
package net.lorrefen.foxnovel.app.reader.batch

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.work.ErrorMessages
import app.binding.BulkUnlockBinding
import group.deny.app.util.ToastUtils
import group.deny.english.injection.RepositoryProvider
import app.feedback.data.UnlockItem
import app.feedback.data.UserInfo
import net.lorrefen.foxnovel.BaseBindingDialogFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import schedulers.AppSchedulers

class BatchSubscribeFragment : BaseBindingDialogFragment<BulkUnlockBinding>() {

    /**
     * Filled from arguments in onAttach and handed to the view model factory once; changes made
     * after mViewModel is first read don't reach the view model.
     */
    var bookId: Int = 0
    var chapterId: Int = 0
    var unlockType: Int = 0
    private var isVip = false
    /**
     * Last item passed to updateUnlockUi, kept so a later wallet update can recompute the button
     * text for the same item.
     */
    private var currentChapter: UnlockItem? = null

    private var wallet: UserInfo? = null

    /**
     * Taken from the latest result and added into the affordability check in updateUnlockUi.
     */
    private var totalCoins = 0

    /**
     * Lazy so the factory reads the ids only after onAttach has set them from arguments.
     */
    private val mViewModel: BatchSubscribeViewModel by lazy {
        ViewModelProvider(this, BatchViewModelFactory(bookId, chapterId, unlockType))
            .get(BatchSubscribeViewModel::class.java)
    }


    private val mAdapter by lazy {
        UnlockBulkAdapter()
    }


    /**
     * Receives the unlocked ids with true after a successful unlock, or an empty array with false
     * when the dialog is cancelled.
     */
    var onSelectionResult: ((selectedIds: IntArray, changed: Boolean) -> Unit)? = null

    lateinit var mStateHelper: StatusLayoutLifecycleObserver

    var onDismissCallback: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BulkUnlockBinding {
        return BulkUnlockBinding.bind(
            inflater.inflate(
                R.layout.unlock_bulk_frag,
                container,
                false
            )
        )
    }

    override fun initViews() {
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Missing keys read as 0 or false, and null arguments leave the defaults in place.
        arguments?.let {
            bookId = it.getInt("book_id")
            chapterId = it.getInt("chapter_id")
            unlockType = it.getInt("type")
            isVip = it.getBoolean("vipState")
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        onSelectionResult?.invoke(intArrayOf(), false)
    }

    override fun onStart() {
        super.onStart()
        // The transparent window background lets the layout draw its own shape, and the dialog
        // spans the full width at the bottom of the screen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mStateHelper = StatusLayoutLifecycleObserver(binding.bulkUnlockListState)
        mStateHelper.bind(viewLifecycleOwner)
        mStateHelper.showEmptyWithImage(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        // Retry shows loading and emits on singleOptionSubject, the same signal the button sends
        // for option 0.
        mStateHelper.showErrorWithRetry(getString(R.string.something_went_wrong)) {
            mStateHelper.showLoading()
            mViewModel.singleOptionSubject.onNext(Unit)
        }

        if (!isVip) {
            binding.bulkUnlockVipView.visibility = View.VISIBLE
        } else {
            binding.bulkUnlockVipView.visibility = View.GONE
        }
        val vipDes = getString(R.string.unlock_bulk_join_vip_des)
        val vouchers = getString(R.string.unlock_bulk_get_vouchers)
        // Colors the vouchers phrase inside the VIP text; the vouchers string has to appear within
        // vipDes for these indexes to be valid.
        val descriptionText = SpannableStringBuilder(vipDes).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_F55757)),
                vipDes.indexOf(vouchers),
                vipDes.indexOf(vouchers) + vouchers.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        binding.bulkUnlockVipView.text = descriptionText
        binding.bulkUnlockListView.adapter = mAdapter
        binding.bulkUnlockListView.j { _, _, position ->
            val item = (mAdapter.data[position] as UnlockItem)
            updateUnlockUi(item)
        }
        binding.bulkUnlockClose.setOnClickListener { dismiss() }
        binding.bulkUnlockVipView.setOnClickListener {
            // After a successful VIP purchase, the fragment emits on singleOptionSubject again so
            // the list and totals reload with the new state.
            disposables.add(
                group.deny.app.util.AppUtils.startVipSubscribe(requireContext())
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe { subscribeSuc ->
                        if (subscribeSuc) {
                            mViewModel.singleOptionSubject.onNext(Unit)
                            ToastUtils.showToast(requireContext(), getString(R.string.subscribe_recharge_suc))
                        }
                    }
            )
        }
        binding.bulkUnlockButton.setOnClickListener {
            // Positions 0 and 1 send a bare signal, positions 2 to 4 send the whole adapter data
            // as a set, and any other position does nothing.
            when (mAdapter.selectedPosition) {
                0 -> {
                    mViewModel.singleOptionSubject.onNext(Unit)
                }

                1 -> {
                    mViewModel.fullOptionSubject.onNext(Unit)
                }

                2 -> {
                    mViewModel.customOptionSubject.onNext(mAdapter.data.toSet())
                }

                3 -> {
                    mViewModel.forwardOptionSubject.onNext(mAdapter.data.toSet())
                }

                4 -> {
                    mViewModel.discountOptionSubject.onNext(mAdapter.data.toSet())
                }
            }
        }

        binding.ivWalletHelp.setOnClickListener {
            showTipsDialog()
        }

        // totalCoins is set before updateUnlockUi runs so the price check uses the new value;
        // selectedPosition must be a valid index into the new items.
        val loadDisposable = mViewModel.resultSubject.hide()
            .observeOn(AppSchedulers.mainThread())
            .doOnNext {
                totalCoins = it.totalCoins
                binding.tvGemsValue.text = it.totalCoins.toString()
                if (it.items.isNotEmpty()) {
                    mAdapter.setNewData(it.items)
                    updateUnlockUi(it.items[mAdapter.selectedPosition])
                    mStateHelper.showContent()
                } else {
                    mStateHelper.showEmpty()
                }
            }
            .subscribe()

        val loadFailureDisposable =
            mViewModel.errorSubject.hide()
                .observeOn(AppSchedulers.mainThread())
                .doOnNext {
                    mStateHelper.showError()
                }
                .subscribe()
        // Reports the emitted ids to the caller before dismissing, so the callback fires while the
        // fragment is still attached.
        val unlockDisposable = mViewModel.unlockSuccess.hide()
            .observeOn(AppSchedulers.mainThread())
            .doOnNext {
                onSelectionResult?.invoke(it, true)
                dismiss()
            }
            .subscribe()

        // Turns the code and message from a failed unlock into text for a toast; the dialog stays
        // open so the user can try again.
        val errorMessageDisposable = mViewModel.unlockFail.hide()
            .observeOn(AppSchedulers.mainThread())
            .doOnNext { (code, message) ->
                val errorMessage = ErrorMessages.errorText(
                    requireContext(),
                    message,
                    code
                )
                ToastUtils.showToast(requireContext(), errorMessage)
            }
            .subscribe()

        // A balance change re-runs updateUnlockUi only once an item has been shown; before that,
        // wallet is just stored.
        disposables.add(
            RepositoryProvider.getNotificationStore().observeUser()
                .observeOn(AppSchedulers.mainThread())
                .subscribe {
                    wallet = it
                    currentChapter?.let { it1 -> updateUnlockUi(it1) }
                })

        // The four stream subscriptions join the VIP and user subscriptions in the same
        // disposables container.
        disposables.addAll(
            loadDisposable, loadFailureDisposable, unlockDisposable, errorMessageDisposable
        )
    }

    @SuppressLint("SetTextI18n")
    private fun updateUnlockUi(item: UnlockItem) {
        currentChapter = item

        binding.tvCoinValue.text = wallet?.coins.toString()
        binding.tvVoucherValue.text = wallet?.vouchers.toString()

        // Without an app config, the button keeps whatever text it already had.
        val homeConfig = RepositoryProvider.getAppConfig()
        if (homeConfig != null) {
            // The price is compared with wallet coins plus vouchers plus totalCoins. For example,
            // 10 + 5 + 20 = 35, so a price of 35 shows unlock and 36 shows get coins. With no
            // config, the button text stays as it was.
            if (item.price <= (wallet?.coins ?: 0) + (wallet?.vouchers ?: 0) + totalCoins) {
                binding.bulkUnlockButton.text = getString(R.string.subscribe_button_unlock)
            } else {
                binding.bulkUnlockButton.text = getString(R.string.subscribe_button_get_coins)
            }
        }
    }

    fun showTipsDialog() {
        // Inflated without a parent; TipsPopupBuilderFactory receives it to place next to the help
        // icon.
        val tipsView = layoutInflater.inflate(R.layout.wallet_help_popup_builder_tips, null)
        val tipsDialog = PopupBuilderBottom()
        tipsDialog.setPopupBuilderFactory(
            TipsPopupBuilderFactory(
                this,
                tipsView
            )
        )
        tipsDialog.show(childFragmentManager, "TipsDialog")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The BottomSheet style supplies the dialog theme; onStart then adjusts the window size
        // and position.
        return Dialog(requireContext(), R.style.BottomSheet).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(true)
        }
    }

}
