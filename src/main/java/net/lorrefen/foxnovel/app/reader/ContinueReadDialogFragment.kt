/*
 * Shows a dialog asking whether to continue reading, with a message formatted from title. Set
 * title before the view is created, because onViewCreated reads it only once. The cancel and
 * continue buttons share DialogClickListener with kinds 0 and 1. The binding exists only between
 * onCreateView and onDestroyView.
 */
package net.lorrefen.foxnovel.app.reader

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.binding.DialogTipsBinding
import callback.ContinueReadCallback
import net.lorrefen.foxnovel.R

class ContinueReadDialogFragment : DialogFragment() {
    private var binding: DialogTipsBinding? = null

    var callback: ContinueReadCallback? = null
    var title = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogTipsBinding.bind(
            inflater.inflate(
                R.layout.dialog_continue_read, container, false
            )
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        // This drops the view reference so the fragment does not keep a destroyed view; code that
        // uses binding!! after this throws.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The width is reapplied on each resume. For example, a 1080 px screen gives a 896 px wide
        // dialog.
        val screenW = requireContext().resources.displayMetrics.widthPixels
        dialog?.window?.run {
            // 83% of screen width
            setLayout((screenW * 0.83).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.btnCancel.setOnClickListener(DialogClickListener(this, 0))
        binding!!.btnContinue.setOnClickListener(DialogClickListener(this, 1))
        // Later changes to title do not update a message that is already shown.
        binding!!.dialogMessage.text = getString(R.string.dialog_message_readlog, title)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen).apply {
            // A touch outside closes the dialog the same way cancel does, without calling the
            // callback.
            setCanceledOnTouchOutside(true)
        }
    }

    /** The dialog's title, under the name the reader's read-log handler sets. */
    var readLogTitle: String
        get() = title
        set(value) {
            // This writes the same field that onViewCreated formats into the message.
            title = value
        }
}
