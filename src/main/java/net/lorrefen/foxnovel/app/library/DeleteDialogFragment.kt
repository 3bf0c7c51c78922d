/*
 * Confirmation dialog for deleting shelf books, with a checkbox whose state is forwarded to the
 * deletion. Its controls are wired to DialogClickListener, which reads the checkbox and the
 * LibraryFragment held in fragmentRef. On dismiss, the fragment's pendingIndex is reset to 0, so a
 * single-book request never outlives the dialog.
 */
package net.lorrefen.foxnovel.app.library

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import dao.ObjectHolder
import app.binding.DialogLibraryBinding
import net.lorrefen.foxnovel.BaseBindingDialogFragment
import net.lorrefen.foxnovel.R

class DeleteDialogFragment : BaseBindingDialogFragment<DialogLibraryBinding>() {

    private var hint: String? = ""
    /**
     * Must hold the LibraryFragment as its target; while it is null, dismissing resets nothing and
     * confirming deletes nothing.
     */
    var fragmentRef: ObjectHolder? = null

    override fun initViews() {

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogLibraryBinding {
        return DialogLibraryBinding.bind(inflater.inflate(R.layout.dialog_library_delete, container, false))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        fragmentRef?.apply {
            val fragment = this.target as LibraryFragment
            fragment.pendingIndex = 0
        }
    }

    override fun onResume() {
        super.onResume()
        val width = requireContext().resources.displayMetrics.widthPixels
        // The width is 83% of the screen, so 1080 px gives 896 px; -2 is WRAP_CONTENT for the
        // height.
        dialog?.window?.setLayout(
            (width.times(0.83)).toInt(),
            -2,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            checkBoxGroup.setOnClickListener(DialogClickListener(this@DeleteDialogFragment, 0))
            cancelButton.setOnClickListener(DialogClickListener(this@DeleteDialogFragment, 1))
            deleteButton.setOnClickListener(DialogClickListener(this@DeleteDialogFragment, 2))
            deleteHint.text = hint
        }
    }

    // 传入的 tag 作为提示文字，实际使用固定的 tag
    override fun show(manager: FragmentManager, tag: String?) {
        // Stored before super.show runs, so onViewCreated can copy it into deleteHint.
        this.hint = tag
        super.show(manager, "welfare_dialog")
    }

    /** The shelf's name for show: the hint text goes in as the tag. */
    fun showDialog(manager: FragmentManager, hint: String) = show(manager, hint)
}
