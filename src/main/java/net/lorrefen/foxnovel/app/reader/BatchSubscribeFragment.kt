/*
 * Bottom-anchored dialog for unlocking a batch of chapters of one book. onAttach copies the book,
 * chapter and type arguments, which the lazily built view model uses as its key. onViewCreated
 * binds listeners to the four option buttons, the submit button and the wallet-help icon. It then
 * subscribes to the view model's detail, chapter-id, result and message streams, plus a balance
 * check, each handled on the main thread by a consumer holding this fragment. showBatchInfo and
 * setSelectedView update the screen outside the lifecycle methods.
 */
package net.lorrefen.foxnovel.app.reader

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.common.ui.BaseDialogFragment
import app.common.ui.feature.reader.AvailableChaptersConsumer
import app.common.ui.feature.reader.BatchDetailConsumer
import app.common.ui.feature.reader.BatchSubscribeViewModel
import app.common.ui.feature.reader.FirstOptionClickListener
import app.common.ui.feature.reader.FourthOptionClickListener
import app.common.ui.feature.reader.MessageConsumer
import app.common.ui.feature.reader.SecondOptionClickListener
import app.common.ui.feature.reader.SubmitClickListener
import app.common.ui.feature.reader.SubscribeResultConsumer
import app.common.ui.feature.reader.ThirdOptionClickListener
import app.common.ui.feature.reader.UserInfoConsumer
import app.common.ui.feature.reader.WalletHelpClickListener
import com.elritix.data.UserDataRepository
import core.app.main.databinding.BatchSubscribeBinding
import group.deny.english.injection.RepositoryProvider
import domain.model.data.entity.BatchInfo
import app.feedback.data.UserInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.R

class BatchSubscribeFragment : BaseDialogFragment<BatchSubscribeBinding>() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Callback contract for the host: it receives the selected chapter ids, and onCancel2 is
     * called when the dialog is cancelled, as onCancel shows.
     */
    interface BatchSubscribeListener {
        fun onChaptersSelected(chapterIds: IntArray)
        fun onCancel2()
    }

    /**
     * These fields are filled from arguments in onAttach, and getInt yields 0 for a missing key.
     */
    var chapterId = 0
    var type = 0
    var bookId = 0
    var bookName: String = ""

    /**
     * This supplies the balances shown by showBatchInfo. While it is null, the balance fields
     * display the text "null".
     */
    var detailInfo: UserInfo? = null
    var listener: BatchSubscribeListener? = null
    var batchInfo: BatchInfo? = null
    var subscribeInfo: BatchInfo? = null
    /**
     * The view model is built on first access from bookId, chapterId and type, so it must not be
     * touched before onAttach has copied the arguments. Later changes to those fields do not reach
     * an existing view model.
     */
    val mViewModel by lazy {
        ViewModelProvider(this, BatchSubscribeViewModel.Factory(bookId, chapterId, type))
                .get(BatchSubscribeViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BatchSubscribeBinding {
        return BatchSubscribeBinding.bind(inflater.inflate(R.layout.unlock_bulk_frag, container, false))
    }

    /**
     * Makes the four options act like a radio group. The passed view is checked and the other
     * three are unchecked, and a view outside the set unchecks all four.
     */
    fun setSelectedView(view: View) {
        val list = arrayOf(mBinding.batchOptionFirst, mBinding.batchOptionSecond, mBinding.batchOptionThird, mBinding.batchOptionFourth)
        for (it in list) it.isChecked = it == view
    }

    fun showBatchInfo(info: BatchInfo) {
        subscribeInfo = info
        mBinding.run {
            coinsBalance.text = detailInfo?.coins.toString()
            premiumBalance.text = detailInfo?.premium.toString()

            // A voucher count of zero or less hides the badge with INVISIBLE, which keeps its
            // space in the layout.
            if (info.voucher > 0) {
                voucherCount.visibility = View.VISIBLE
                voucherCount.text = info.voucher.toString()
            } else voucherCount.visibility = View.INVISIBLE

            batchLoading.visibility = View.GONE
            batchInfo = info

            realCount.text = getString(R.string.bulk_unlock_real_count, info.chapterCount)
            totalPrice.text = info.price.toString()
            submitButton.isEnabled = true
            // The button label depends on whether coins, premium and vouchers together cover the
            // price. For example, price 120 with coins 50, premium 30 and voucher 40 gives 120 ≤
            // 120, so the unlock label is used; with voucher 30 the get-coins label is used
            // instead. With no current user the label is left unchanged, and the button stays
            // enabled in every case.
            RepositoryProvider.currentUser().let { user ->
                if (user != null) {
                    if (info.price <= user.coins + user.premium + info.voucher) {
                        submitButton.text = getString(R.string.subscribe_button_unlock)
                    } else {
                        submitButton.isEnabled = true
                        submitButton.text = getString(R.string.subscribe_button_get_coins)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.run {
            bookTv.text = bookName
            batchOptionFirst.setOnClickListener(FirstOptionClickListener(this@BatchSubscribeFragment))
            batchOptionSecond.setOnClickListener(SecondOptionClickListener(this@BatchSubscribeFragment))
            batchOptionThird.setOnClickListener(ThirdOptionClickListener(this@BatchSubscribeFragment))
            batchOptionFourth.setOnClickListener(FourthOptionClickListener(this@BatchSubscribeFragment))
            submitButton.setOnClickListener(SubmitClickListener(this@BatchSubscribeFragment))
            ivWalletHelp.setOnClickListener(WalletHelpClickListener(this@BatchSubscribeFragment))
        }

        // Each stream is observed on the main thread so its consumer can update views. All five
        // disposables go into the disposables held by the base class.
        val batchDetail = mViewModel.mBatchDetailInfo.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(BatchDetailConsumer(this))
                .subscribe()
        val availableChapters = mViewModel.mAvailableChapterIds.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(AvailableChaptersConsumer(this))
                .subscribe()
        val subscribeResult = mViewModel.mSubscribeResult.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(SubscribeResultConsumer(this))
                .subscribe()
        val message = mViewModel.mMessage.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(MessageConsumer(this))
                .subscribe()
        // The cast requires the provided user repository to be a UserDataRepository; any other
        // type throws ClassCastException here.
        val userInfo = (RepositoryProvider.userRepository() as UserDataRepository).checkBalance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserInfoConsumer(this))
        disposables.add(userInfo)
        disposables.addAll(batchDetail, availableChapters, subscribeResult, message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        // These window settings are applied in onStart, once the dialog exists: a transparent
        // background, full width, height fitted to content, and the window pinned to the bottom.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomSheet).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Forwards the cancellation to the listener, if one is set.
     */
    override fun onCancel(dialog: DialogInterface) {
        listener?.onCancel2()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without arguments, every field keeps its default, and a missing book name falls back to
        // an empty string.
        arguments?.let { arg ->
            bookId = arg.getInt("book_id")
            bookName = arg.getString("book_name", "")
            chapterId = arg.getInt("chapter_id")
            type = arg.getInt("type")
        }
    }
}
