/*
 * Shows a confirm dialog 83% of the screen wide. Each button runs its action and then dismisses.
 * Only the positive action can be set from outside. The view is inflated in onCreateView, its
 * buttons are wired in onViewCreated, and the binding is cleared in onDestroyView.
 */
package net.lorrefen.foxnovel.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.binding.DiaUpdateVersionBinding
import net.lorrefen.foxnovel.R

class BookmarkDialog : DialogFragment() {

    /**
     * Set by the caller before the dialog is shown; the default does nothing.
     */
    var onPositiveAction: () -> Unit = { /*no op*/ }
    private val onNegativeAction: () -> Unit = { /*no op*/ }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views once they
     * are destroyed.
     */
    private var binding: DiaUpdateVersionBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DiaUpdateVersionBinding.bind(inflater.inflate(R.layout.confirm_dialog3, container, false))
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val displayMetrics = requireContext().resources.displayMetrics
        // Sizing runs in onResume, once the dialog window exists. On a 1080 px wide screen, 1080 *
        // 0.83 = 896.4, which truncates to 896 px.
        dialog?.window?.setLayout((displayMetrics.widthPixels * 0.83).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            negativeButton.setOnClickListener {
                onNegativeAction.invoke()
                dismiss()
            }
            positiveButton.setOnClickListener {
                onPositiveAction.invoke()
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen).apply {
            // A tap outside the dialog cancels it.
            setCanceledOnTouchOutside(true)
        }
    }
}
