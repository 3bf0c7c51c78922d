/*
 * A dialog with two layouts chosen by the constructor. The listener constructors give mode 0: a
 * comment-delete confirmation whose delete button dismisses the dialog and then runs addListener.
 * The theme constructor gives mode 1: the add-to-library tips, wired to ReaderDialogClickListener.
 * onCreate binds the layout for the mode, and onStart sizes the window the same way for both.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import app.binding.AddToLibraryTipsBinding
import app.binding.DialogCommentDeleteConfirmBinding
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.reader.ReaderDialogClickListener
import util.DisplayUtils

class BookDetailDialog : Dialog {

    private val mode: Int

    var addListener: (() -> Unit)? = null

    /**
     * It is set only in onCreate, so reading it earlier throws. Its real binding type depends on
     * mode, which is why each branch casts it.
     */
    lateinit var mBinding: ViewBinding

    constructor(context: Context, theme: Int) : super(context, theme) {
        mode = 1
    }

    constructor(context: Context, addListener: () -> Unit) : super(context, R.style.Theme_AppCompat_Dialog_Loading_Fullscreen) {
        mode = 0
        this.addListener = addListener
    }

    /** The comment menu's confirmation: the listener gets no report reason (0). */
    constructor(context: Context, reasonListener: (Int) -> Unit) : this(context, { -> reasonListener(0) })

    override fun onCreate(savedInstanceState: Bundle?) {
        when (mode) {
            0 -> {
                super.onCreate(savedInstanceState)
                // The layout is inflated without a parent. The delete button gets listener type 0
                // (dismiss, then addListener), and cancel gets type 1 (dismiss only).
                mBinding = DialogCommentDeleteConfirmBinding.bind(layoutInflater.inflate(R.layout.dialog_comment_delete_confirm, null, false))
                setContentView(mBinding.root)

                (mBinding as DialogCommentDeleteConfirmBinding).delete.setOnClickListener(DialogDismissClickListener(this, 0))
                (mBinding as DialogCommentDeleteConfirmBinding).cancel.setOnClickListener(DialogDismissClickListener(this, 1))
            }
            else -> {
                super.onCreate(savedInstanceState)
                mBinding = AddToLibraryTipsBinding.bind(layoutInflater.inflate(R.layout.dialog_add_to_library, null, false))
                setContentView(mBinding.root)

                (mBinding as AddToLibraryTipsBinding).agreeButton.setOnClickListener(ReaderDialogClickListener(this, 0))
                (mBinding as AddToLibraryTipsBinding).disagreeButton.setOnClickListener(ReaderDialogClickListener(this, 1))
            }
        }
    }

    override fun onStart() {
        when (mode) {
            0 -> {
                super.onStart()
                // The width is 300 dp in pixels and the height follows the content. A null window
                // leaves the size unset.
                this.window?.setLayout(DisplayUtils.dpToPx(300), WindowManager.LayoutParams.WRAP_CONTENT)
            }
            else -> {
                super.onStart()
                this.window?.setLayout(DisplayUtils.dpToPx(300), WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
