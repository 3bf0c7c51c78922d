/*
 * Shows a bottom-sheet subscription dialog whose buttons and data updates are handled by separate
 * listener and consumer objects, each built with this dialog. Once the view exists, click handlers
 * are attached. Two streams, user data from the payment repository and operations from the view
 * model, are then observed on the main thread, and their subscriptions are handed to mDisposables.
 * The host learns of dismissal through Listener.
 */
package net.lorrefen.foxnovel.app.reader

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import data.model.domain.entity.ChapterInfo
import data.model.domain.entity.SubscribeDetail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import net.lorrefen.foxnovel.R

import novel.shared.app.databinding.SubscribeDialogBinding
import novel.shared.app.util.PaymentUtils
import novel.shared.billing.purchase.model.PendingPurchase

import view.screen.base.BaseDialogFragment
import view.screen.base.feature.sku.SkuItem
import view.screen.base.feature.subscribe.BuyClickListener
import view.screen.base.feature.subscribe.CloseClickListener
import view.screen.base.feature.subscribe.OperationConsumer
import view.screen.base.feature.subscribe.RestoreClickListener
import view.screen.base.feature.subscribe.SubscribeClickListener
import view.screen.base.feature.subscribe.SubscribeViewModel
import view.screen.base.feature.subscribe.UnlockClickListener
import view.screen.base.feature.subscribe.UserDataConsumer
import view.screen.base.feature.subscribe.WalletHelpClickListener

class SubscribeDialog : BaseDialogFragment<SubscribeDialogBinding>() {

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider, so the same
     * instance is returned for the fragment's lifetime, including across configuration changes.
     */
    val mViewModel by lazy {
        ViewModelProvider(this, SubscribeViewModel.Factory()).get(SubscribeViewModel::class.java)
    }

    var mSkuItem: SkuItem? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mDetail: SubscribeDetail
    var listener: Listener? = null
    var mSource: String? = null
    var mChapter: ChapterInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SubscribeDialogBinding {
        return SubscribeDialogBinding.inflate(inflater, container, false)
    }

    override fun initialize() {
        // Nothing to set up before the views are bound.
    }

    /**
     * Runs after the base class finishes dismissing; when listener is null the host is simply not
     * told.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the screen width, fits
        // its height to the content and sits at the bottom. This is done in onStart so it runs
        // once the dialog exists, and again on every start.
        dialog?.window?.setLayout(-1, -2)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.BottomSheet)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.dialogClose.setOnClickListener(CloseClickListener(this))
        mBinding.subscribeAction.setOnClickListener(SubscribeClickListener(this))
        mBinding.unlockAction.setOnClickListener(UnlockClickListener(this))
        mBinding.restoreAction.setOnClickListener(RestoreClickListener(this))
        mBinding.ivWalletHelp.setOnClickListener(WalletHelpClickListener(this))
        mBinding.buyAction.setOnClickListener(BuyClickListener(this))

        // observeOn moves delivery to the main thread so consumers can touch views; the
        // subscription goes to mDisposables rather than a field.
        val disposable: Disposable = PaymentUtils.userRepository().observeUserData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                UserDataConsumer(
                    this
                )
            )
        mDisposables.c(disposable)

        // hide() exposes mActOperation only as an Observable, so the consumer cannot cast it back
        // and push values into it.
        val disposable2: Disposable = mViewModel.mActOperation.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OperationConsumer(this))
        mDisposables.c(disposable2)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Callbacks for the host; within this class only onDismiss is invoked, from the onDismiss
     * override.
     */
    interface Listener {
        fun onSubscribeChanged(isSubscribed: Boolean, isAutoSubscribe: Boolean)
        fun onSubscribeCancelled()
        fun onChapterSelected(pendingPurchase: PendingPurchase)
        fun onDismiss(dialog: DialogInterface)
    }

}
