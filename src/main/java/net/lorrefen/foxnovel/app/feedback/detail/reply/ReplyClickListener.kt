/*
 * Handles the reply dialog's buttons by mode: 0 checks for input and runs ReplyPostTask on the io
 * scheduler behind the loading dialog, and any other value hides the keyboard and closes the
 * dialog. A successful post is reported through the view model's subject, not here.
 */
package net.lorrefen.foxnovel.app.feedback.detail.reply

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import group.deny.app.util.AppUtils
import io.reactivex.Completable
import net.lorrefen.foxnovel.R
import schedulers.SchedulerHolder

class ReplyClickListener(
    private val dialog: ReplyDialog,
    private val mode: Int,
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (mode == 0) {
            // itemCount includes the add tile, so blank text with a count of 1 means there is
            // nothing to send.
            if (dialog.binding!!.replyFeedBackEditInput.text.toString().trim().isEmpty() && dialog.imgAdapter.itemCount <= 1) {
                AppUtils.toast(dialog.requireContext(), dialog.getString(R.string.error_report_empty_hint))
            } else {
                dialog.loadingDialog.show()
                val disposable = Completable.fromAction(ReplyPostTask(dialog))
                    .subscribeOn(SchedulerHolder.ioThreadScheduler)
                    .subscribe({}, { dialog.activity?.runOnUiThread { dialog.loadingDialog.dismiss() } })
                // Kept in disposables3 so the dialog's onDestroyView disposes it; an error only
                // dismisses the loading dialog.
                dialog.disposables3.add(disposable)
            }
        } else {
            val rootView = dialog.view?.rootView
            if (rootView != null) {
                val inputMethodManager =
                    rootView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(rootView.windowToken, 0)
            }
            dialog.dismiss()
        }
    }
}
