/*
 * Shows a bottom-anchored, non-cancelable sheet of payment channels and reports the choice as a
 * string through platformListener, or a cancel through dismissCallback. onCreateDialog builds the
 * dialog and onCreateView inflates the binding. onViewCreated gives each button a
 * ChannelClickListener keyed by index, and onStart sizes the window. Every button runs its
 * callback first and then closes the dialog.
 */
package net.lorrefen.foxnovel.app.payment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import net.lorrefen.foxnovel.BuildConfig
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.databinding.PayChannelChoseBinding

class PaymentChooseDialog : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the !! in onViewCreated depends on
     * being called inside that window.
     */
    private var binding: PayChannelChoseBinding? = null
    /**
     * Read once from the build config on first tap of the Huawei button; that button reports only
     * values found in this list.
     */
    private val platforms by lazy { BuildConfig.PLATFORMS.toList() }

    var platformListener: ((String) -> Unit)? = null

    var dismissCallback: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PayChannelChoseBinding.bind(inflater.inflate(R.layout.pay_channel_chose, container, false))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, after the window exists, so these settings replace the theme's
        // sizing: full width, content height, pinned to the bottom edge.
        dialog?.window
            ?.run {
                setLayout(MATCH_PARENT, WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
                clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            payChannelGoogle.setOnClickListener(ChannelClickListener(0))
            payChannelHuawei.setOnClickListener(ChannelClickListener(1))
            payChannelCancel.setOnClickListener(ChannelClickListener(2))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading)
        // Together with the next line this blocks both the back button and outside taps, so the
        // dialog closes only through the buttons' dismiss calls.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    private inner class ChannelClickListener(private val index: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> {
                    platformListener?.invoke("googleplay")
                    dismiss()
                }
                1 -> {

                    // Both lookups run in turn, so if PLATFORMS holds both values the listener
                    // fires twice, "huawei" first; if it holds neither, nothing is reported and
                    // the dialog still closes.
                    platforms.firstOrNull { it == "huawei" }?.let { platformListener?.invoke(it) }
                    platforms.firstOrNull { it == "google_huawei" }?.let { platformListener?.invoke(it) }

                    dismiss()
                }
                2 -> {
                    // The cancel button is the only path that calls dismissCallback; the other two
                    // report through platformListener instead.
                    dismissCallback?.invoke()

                    dismiss()
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }
}
