/*
 * Shows a retain offer that cannot be cancelled, built from string arguments that newInstance puts
 * in the fragment's Bundle. initViews fills the coin, voucher, discount and price views and
 * forwards the give-up and buy clicks to RetainActionListener. While it is active it listens for
 * the pay-result local broadcast, and after one arrives it dismisses itself the next time it
 * resumes. It can be hidden and shown again without being dismissed, and onStart applies the
 * stored hidden flag again.
 */
package net.lorrefen.foxnovel.app.payment.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.PurchaseDialogViewBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastSender
import net.lorrefen.foxnovel.BaseBindingDialogFragment
import net.lorrefen.foxnovel.R

class RetainDialog : BaseBindingDialogFragment<PurchaseDialogViewBinding>() {
    private val coins: String by lazy {
        arguments?.getString("coins") ?: "0"
    }
    private val vouchers: String by lazy {
        // Parsed with toInt in initViews; the "0" default keeps a missing value from failing, but
        // a non-numeric string throws NumberFormatException.
        arguments?.getString("vouchers") ?: "0"
    }
    private val offPercent: String by lazy {
        arguments?.getString("offPercent") ?: ""
    }
    private val price: String by lazy {
        arguments?.getString("price") ?: ""
    }
    private val originPrice: String by lazy {
        arguments?.getString("originPrice") ?: ""
    }
    private val offPercentBgColor: String by lazy {
        arguments?.getString("bgColor") ?: "#FFF55757"
    }
    private val title: String by lazy {
        arguments?.getString("title") ?: ""
    }
    private val desc: String by lazy {
        arguments?.getString("desc") ?: ""
    }

    /**
     * Kept so that onStart can apply the last requested visibility when the dialog starts again.
     */
    private var hidden = false
    var retainListener: RetainActionListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PurchaseDialogViewBinding {
        return PurchaseDialogViewBinding.bind(inflater.inflate(R.layout.dialog_retain, container, false))
    }

    override fun initViews() {
        binding.coinsText.text = coins
        binding.vouchersText.text = resources.getString(R.string.purchase_sku_caption_free, vouchers.toInt())
        binding.offPercentText.text = offPercent
        // The badge is shown only when offPercent has a non-whitespace character; an empty or
        // absent value hides it.
        binding.offPercentText.visibility = if (offPercent.isNotBlank()) View.VISIBLE else View.GONE
        binding.priceText.text = resources.getString(R.string.retain_price_hint, price)
        // Strike-through is added to the existing paint flags.
        binding.originPriceText.paintFlags = binding.originPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.originPriceText.text = originPrice
        // Plain string comparison: price "4.99" against originPrice "9.99" shows a struck-through
        // 9.99, while equal strings, including two empty ones, hide it.
        binding.originPriceText.visibility = if (price != originPrice) View.VISIBLE else View.GONE

        // With no listener set the click does nothing, and the dialog does not dismiss itself
        // here.
        binding.giveUpText.setOnClickListener { view ->
            retainListener?.onLeaveRequested()
        }

        binding.buyButton.setOnClickListener { view ->
            retainListener?.onPayRequested()
        }

        // Matched by the unregister in onDestroyView.
        BroadcastSender.getInstance(requireContext()).registerReceiver(payResultReceiver, IntentFilter("elritix.intent.action.PAY_RESULT"))
    }

    /**
     * If the dialog does not exist yet, only the flag is stored, and onStart applies it later.
     */
    fun setHiddenState(hide: Boolean) {
        hidden = hide
        dialog?.apply {
            if (hidden) hide() else show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BroadcastSender.getInstance(requireContext()).unregisterReceiver(payResultReceiver)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // With back and outside taps disabled, the dialog closes only through an explicit
            // dismiss.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.run {
                val displayMetrics = resources.displayMetrics
                setLayout(
                    (displayMetrics.widthPixels * 0.85f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setGravity(Gravity.CENTER)
            }
            if (hidden) hide() else show()
        }
    }

    private var shouldReshow = false
    private val payResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any broadcast with this action sets the flag, whatever it carries; the dismiss is
            // left to onResume so it happens while the fragment is resumed.
            shouldReshow = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldReshow) {
            // After a pay result arrives, the first resume closes the retain offer.
            dismiss()
        }
    }

    fun setListener(listener: RetainActionListener) {
        retainListener = listener
    }

    /** While the leave confirmation is shown over it, this dialog stays hidden. */
    fun setConfirmShown(shown: Boolean) = setHiddenState(shown)

    companion object {
        /** A retain offer: its coins and vouchers, discount badge, prices, badge colour and texts, read back in initViews. */
        @JvmStatic
        fun newInstance(
            coins: String, vouchers: String, offPercent: String?, price: String?, originPrice: String?,
            bgColor: String?, title: String?, desc: String?
        ) = RetainDialog().apply {
            // Null arguments are stored as null, so getString returns null and the fallbacks of
            // the lazy properties apply.
            arguments = android.os.Bundle().apply {
                putString("coins", coins)
                putString("vouchers", vouchers)
                putString("offPercent", offPercent)
                putString("price", price)
                putString("originPrice", originPrice)
                putString("bgColor", bgColor)
                putString("title", title)
                putString("desc", desc)
            }
        }
    }
}
