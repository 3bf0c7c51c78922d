/*
 * Focuses a comment text field and asks for the soft keyboard. Arity 0 targets the etComment field
 * of a ChapterCommentDialog, and any other value targets the commentEdit field of a
 * CommentsListDialog.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

// class file for synthetic lambda
class FocusInputRunnable(
        private val fragment: Fragment,
        private val arity: Int
) : Runnable {

    override fun run() {
        when (arity) {
            0 -> {
                // The fragment must be the dialog type that matches the arity, or the cast throws
                // ClassCastException. Its binding must also be non-null, so the views have to
                // exist when this runs.
                with((fragment as ChapterCommentDialog)){
                    // requestFocus fails on a view that is not focusable, and in touch mode it
                    // also needs focusable-in-touch-mode, so both flags are set first.
                    binding!!.etComment.isFocusable = true
                    binding!!.etComment.isFocusableInTouchMode = true
                    binding!!.etComment.requestFocus()
                    val editText = binding!!.etComment
                    editText.windowToken
                    val inputMethodManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            else -> {
                with((fragment as CommentsListDialog)){
                    binding!!.commentEdit.isFocusable = true
                    binding!!.commentEdit.isFocusableInTouchMode = true
                    binding!!.commentEdit.requestFocus()
                    val editText = binding!!.commentEdit
                    editText.windowToken
                    val inputMethodManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }
}
