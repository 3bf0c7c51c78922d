/*
 * Confirmation dialog for deleting the selected books. The caller sets a holder with setListener,
 * then calls show with the hint text; show stores the text before adding the fragment, and the
 * text is copied into the hint view once the view is built. The delete, checkbox-row and cancel
 * views each get a DialogClickListener, of types 0, 1 and 2, which reads historyRef and the
 * checkbox state back from this dialog.
 */
package net.lorrefen.foxnovel.app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.binding.DialogLibraryBinding
import net.lorrefen.foxnovel.BaseBindingDialogFragment
import net.lorrefen.foxnovel.R
import app.cache.CacheHolder

class DeleteBooksDialog : BaseBindingDialogFragment<DialogLibraryBinding>() {
    var historyRef: CacheHolder? = null
    var content: String? = ""

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = DialogLibraryBinding.bind(
        inflater.inflate(R.layout.dialog_library_delete, container, false)
    )

    override fun onResume() {
        super.onResume()
        val outMetrics = requireContext().resources.displayMetrics
        val width1 = outMetrics.widthPixels
        // Width is 83% of the screen and height wraps the content; for example, a 1080 px screen
        // gives an 896 px dialog (896.4, truncated by toInt). This is applied again on every
        // resume.
        dialog?.window?.setLayout((width1 * 0.83).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            checkBoxGroup.setOnClickListener(DialogClickListener(this@DeleteBooksDialog, 1))
            cancelButton.setOnClickListener(DialogClickListener(this@DeleteBooksDialog, 2))
            deleteButton.setOnClickListener(DialogClickListener(this@DeleteBooksDialog, 0))
            // content was set by show() before the fragment was added, so it is already in place
            // when the view is built.
            deleteHint.text = content
        }
    }

    override fun initViews() {}

    override fun show(manager: FragmentManager, content: String?) {
        this.content = content
        super.show(manager, "welfare_dialog")
    }

    /** The history screen's holder (kind 23) that the dialog's buttons report to. */
    fun setListener(listener: CacheHolder) {
        historyRef = listener
    }
}
