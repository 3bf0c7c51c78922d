/*
 * Handles the feedback screen's buttons by type. 0 closes the activity with its exit transition,
 * and 1 toggles the feedback type list and flips the arrow icon on the current type label. Any
 * other value submits: an empty form gets a toast, otherwise the loading dialog shows and
 * PostFeedRunnable runs on the io scheduler, with the subscription kept in the fragment's
 * disposables. Every path ends by reporting the click to the analytics tracker.
 */
package net.lorrefen.foxnovel.app.feedback.submit

import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.binding.FeedbackBinding
import group.deny.app.util.AppUtils
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import net.lorrefen.foxnovel.R

class SubmitFeedBackClickListener(private val fragment: SubmitFeedBackFragment, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                (fragment.binding as FeedbackBinding).run {
                    if (typeListGroup.visibility == View.VISIBLE) {
                        typeListGroup.visibility = View.GONE
                        val mark = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_feedback_arrow_down)
                        // setCompoundDrawables needs bounds set first, so they are sized to the
                        // drawable's minimum size; a null drawable leaves no end icon.
                        mark?.setBounds(0, 0, mark.minimumWidth, mark.minimumHeight)
                        curType.setCompoundDrawables(null, null, mark, null)
                    } else {
                        typeListGroup.visibility = View.VISIBLE
                        val mark = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_feedback_arrow_up)
                        mark?.setBounds(0, 0, mark.minimumWidth, mark.minimumHeight)
                        curType.setCompoundDrawables(null, null, mark, null)

                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                (fragment.binding as FeedbackBinding).apply {
                    // Submitting is refused only when the trimmed text is empty and the image
                    // adapter holds only its add tile.
                    if (feedbackEditInput.text.toString().trim().isEmpty() && fragment.getImgAdapter().itemCount <= 1) {
                        val context = fragment.requireContext()
                        val message = fragment.getString(R.string.error_report_empty_hint)
                        // A single shared toast: the previous one is cancelled before the next is shown
                        AppUtils.toast?.cancel()
                        AppUtils.toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                        AppUtils.toast?.setText(message)
                        AppUtils.toast?.show()
                    } else {
                        fragment.mLoadingDialog.show()
                        // PostFeedRunnable reads the views and decodes images inside fromAction,
                        // so that work also runs on the io thread.
                        val disposable = Completable.fromAction(PostFeedRunnable(fragment))
                                .subscribeOn(Schedulers.io())
                                .subscribe({}, { fragment.activity?.runOnUiThread { fragment.mLoadingDialog.dismiss() } })
                        // Kept in the fragment's disposables so the fragment can dispose it.
                        fragment.disposables.add(disposable)
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
