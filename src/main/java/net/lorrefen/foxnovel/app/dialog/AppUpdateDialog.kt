/*
 * Shows a dialog whose title, description and two button labels come from the arguments Bundle
 * that create fills. onCreateView inflates the binding, onViewCreated copies any present texts
 * into it and gives each button an AppUpdateDialogClickListener, and onResume sets the window
 * width. The caller sets onNegativeAction and onPositiveAction on the instance, and the listener
 * runs one of them and then dismisses only when shouldDismiss holds.
 */
package net.lorrefen.foxnovel.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.binding.DiaUpdateVersionBinding
import net.lorrefen.foxnovel.R

class AppUpdateDialog : DialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so the binding!! calls in
     * onViewCreated rely on that order.
     */
    var binding: DiaUpdateVersionBinding? = null
    /**
     * These do nothing by default. They are fields, not arguments Bundle entries, so the caller
     * sets them on the instance.
     */
    var onPositiveAction: () -> Unit = {}
    var onNegativeAction: () -> Unit = {}

    private val titleArg by lazy { arguments?.getString("dia_title") }
    private val descArg by lazy { arguments?.getString("dia_desc") }
    private val negativeArg by lazy { arguments?.getString("dia_negative") }
    private val positiveArg by lazy { arguments?.getString("dia_positive") }
    /**
     * Bundle.getBoolean gives false for a missing key, so the true default applies only when there
     * are no arguments at all. create always stores true.
     */
    val shouldDismiss by lazy { arguments?.getBoolean("dia_dismiss") ?: true }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DiaUpdateVersionBinding.bind(inflater.inflate(R.layout.dia_update_version, container, false))
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val metrics = requireContext().resources.displayMetrics
        // The width is 83% of the screen, truncated. For example, a 1080-pixel-wide screen gives
        // 896 pixels, and the height follows the content.
        dialog?.window?.setLayout((metrics.widthPixels * 0.83).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null argument leaves the layout's own text in place.
        titleArg?.let { binding!!.dialogTitle.text = it }
        descArg?.let { binding!!.dialogContent.text = it }
        negativeArg?.let { binding!!.negativeButton.text = it }
        positiveArg?.let { binding!!.positiveButton.text = it }
        binding!!.negativeButton.setOnClickListener(AppUpdateDialogClickListener(this, 0))
        binding!!.positiveButton.setOnClickListener(AppUpdateDialogClickListener(this, 1))
    }

    companion object {
        /** A dialog with these texts whose buttons also dismiss it. */
        @JvmStatic
        fun create(title: String, desc: String, negative: String, positive: String) = AppUpdateDialog().apply {
            arguments = Bundle().apply {
                putString("dia_title", title)
                putString("dia_desc", desc)
                putString("dia_negative", negative)
                putString("dia_positive", positive)
                putBoolean("dia_dismiss", true)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
                .apply {
                    setCanceledOnTouchOutside(true)
                    window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION)
                }
    }
}
