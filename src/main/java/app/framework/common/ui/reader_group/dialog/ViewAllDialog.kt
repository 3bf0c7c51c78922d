/*
 * Shows the "desc" string from the fragment's arguments in a dialog built with the
 * Theme_AppCompat_Dialog_Loading_Fullscreen style. In onStart the dialog's window is resized to
 * three quarters of the screen width, with height wrapping the content. The close button dismisses
 * the dialog through DialogClickListener kind 0.
 */
package app.framework.common.ui.reader_group.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.DescViewAllDialogBinding
import net.lorrefen.foxnovel.BaseBindingDialogFragment
import net.lorrefen.foxnovel.R

class ViewAllDialog : BaseBindingDialogFragment<DescViewAllDialogBinding>() {

    /**
     * A missing bundle or key gives empty text; lazy means the argument is read once, on first
     * use.
     */
    private val desc by lazy { arguments?.getString("desc") ?: "" }

    override fun initViews() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DescViewAllDialogBinding {
        return DescViewAllDialogBinding.bind(inflater.inflate(R.layout.desc_view_all_dialog, container, false))
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens in onStart, after the dialog and its window exist. setLayout replaces
        // whatever window size the style gives.
        dialog?.window?.let {
            val metrics = requireContext().resources.displayMetrics
            // For example, a 1080 px wide screen gives 1080 × 0.75 = 810 px; fractions are
            // truncated by toInt.
            val width = (metrics.widthPixels * 0.75).toInt()
            it.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.descriptionView.text = desc
        binding!!.closeButton.setOnClickListener(DialogClickListener(this, 0))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }
}
