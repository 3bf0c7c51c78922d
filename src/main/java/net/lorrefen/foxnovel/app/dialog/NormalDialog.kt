/*
 * Shows a two-button dialog whose texts come from the arguments Bundle filled by create, with a
 * day or night colour scheme chosen from a night_mode flag. onCreateView inflates the binding, and
 * onViewCreated fills in the texts that are present, applies the scheme and gives each button a
 * NormalDialogClickListener. onResume then sets the window width. The caller assigns
 * onNegativeAction and onPositiveAction on the instance, and each click runs one of them and then
 * always dismisses.
 */
package net.lorrefen.foxnovel.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.binding.DialogNomalBinding
import net.lorrefen.foxnovel.R

class NormalDialog : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding!! calls hold only while the
     * view exists.
     */
    var binding: DialogNomalBinding? = null
    var onPositiveAction: () -> Unit = {}
    var onNegativeAction: () -> Unit = {}

    private val titleArg by lazy { arguments?.getString("dia_title") }
    private val descArg by lazy { arguments?.getString("dia_desc") }
    private val negativeArg by lazy { arguments?.getString("dia_negative") }
    private val positiveArg by lazy { arguments?.getString("dia_positive") }
    /**
     * create does not store night_mode, so this is false unless the caller adds the flag to the
     * arguments before onViewCreated first reads it. Because the value is lazy, later changes are
     * not seen.
     */
    private val isNight by lazy { arguments?.getBoolean("night_mode") ?: false }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogNomalBinding.bind(inflater.inflate(R.layout.dialog_nomal, container, false))
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val metrics = requireContext().resources.displayMetrics
        // The width is 83% of the screen width, truncated to whole pixels, and the height follows
        // the content.
        dialog?.window?.setLayout((metrics.widthPixels * 0.83).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleArg?.let { binding!!.title.text = it }
        descArg?.let { binding!!.content.text = it }
        negativeArg?.let { binding!!.negative.text = it }
        positiveArg?.let { binding!!.positive.text = it }

        // Only the container, title, content and negative button are restyled. The positive button
        // keeps its layout styling in both schemes.
        if (isNight) {
            binding!!.container.setBackgroundResource(R.drawable.bg_dialog_rounded_night)
            binding!!.title.setTextColor(resources.getColor(R.color.color_9f9f9f))
            binding!!.content.setTextColor(resources.getColor(R.color.color_9f9f9f))
            binding!!.negative.setTextColor(resources.getColor(R.color.color_9f9f9f))
            binding!!.negative.setBackgroundResource(R.drawable.dia_remove_bookmark_cancel_night)
        } else {
            binding!!.container.setBackgroundResource(R.drawable.bg_dialog_rounded_white)
            binding!!.title.setTextColor(resources.getColor(R.color.color_333333))
            binding!!.content.setTextColor(resources.getColor(R.color.color_333333))
            binding!!.negative.setTextColor(resources.getColor(R.color.color_999999))
            binding!!.negative.setBackgroundResource(R.drawable.dia_remove_bookmark_cancel)
        }

        binding!!.negative.setOnClickListener(NormalDialogClickListener(this, 0))
        binding!!.positive.setOnClickListener(NormalDialogClickListener(this, 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
                .apply {
                    // Touching outside the dialog cancels it without running either callback.
                    setCanceledOnTouchOutside(true)
                }
    }

    companion object {
        /** A dialog with these texts; its buttons run onNegativeAction and onPositiveAction. */
        @JvmStatic
        fun create(title: String, desc: String, negative: String, positive: String) = NormalDialog().apply {
            // Only the four texts are stored, so the dialog opens in the day scheme.
            arguments = Bundle().apply {
                putString("dia_title", title)
                putString("dia_desc", desc)
                putString("dia_negative", negative)
                putString("dia_positive", positive)
            }
        }
    }
}
