/*
 * A confirmation dialog for deleting messages. It shows the text passed as the tag to show() and
 * sizes its window to 83% of the screen width on each resume. Both buttons share
 * MessageActionClickListener: code 1 cancels, and code 0 deletes the selected ids through
 * listFragmentHolder and then closes the dialog.
 */
package net.lorrefen.foxnovel.app.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.binding.LibraryDeleteDialogBinding
import app.core.WrapperDispatcher
import net.lorrefen.foxnovel.BaseBindingDialogFragment
import net.lorrefen.foxnovel.R

class DeleteMessageDialog : BaseBindingDialogFragment<LibraryDeleteDialogBinding>() {

    /**
     * Read only by the delete action. When it is null, pressing delete just dismisses the dialog
     * and nothing is deleted.
     */
    var listFragmentHolder: WrapperDispatcher? = null
    var content: String? = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LibraryDeleteDialogBinding.bind(
            inflater.inflate(
                R.layout.dialog_message_delete,
                container,
                false
            )
        )

    override fun onResume() {
        super.onResume()

        val metrics = requireContext().resources.displayMetrics
        val width = metrics.widthPixels
        // The window is resized on every resume. For example, a 1080 px wide screen gives 1080 *
        // 0.83 = 896.4, which truncates to 896 px, and the height wraps the content.
        dialog?.window?.setLayout(
            (width * 0.83).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initViews() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Code 1 only dismisses. Code 0 deletes the list's selected ids first and then dismisses.
        binding.cancelButton.setOnClickListener(MessageActionClickListener(this, 1))
        binding.deleteButton.setOnClickListener(MessageActionClickListener(this, 0))
        // content is set in show before the view exists; after recreation it is taken from the tag.
        if (savedInstanceState != null) content = tag
        binding.deleteHint.text = content
    }

    override fun show(manager: FragmentManager, tag: String?) {
        content = tag
        super.show(manager, tag)
    }
}
