/*
 * Shows a dialog where the user reports a problem with a web page. The page address and an
 * optional screenshot path arrive as fragment arguments. Typed text is counted and capped at 500
 * characters. Submitting hands the text, address and screenshot to a view model. That view model's
 * subject streams results back: each is shown as a toast, and the dialog closes only on a success
 * state.
 */
package net.lorrefen.foxnovel.app.web

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.binding.ReportErrorBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jakewharton.rxbinding3.view.clicks
import group.deny.app.util.toast
import java.io.File
import io.reactivex.android.schedulers.AndroidSchedulers
import app.feedback.data.ApiStatus
import net.lorrefen.foxnovel.BaseBindingDialogFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.search.ViewModelFactory
import app.state.SuccessState
import textevent.TextChangeObservable
import textevent.text

class WebReportDialog : BaseBindingDialogFragment<ReportErrorBinding>() {
    /**
     * A missing argument falls back to an empty string, so the address passed on submit is never
     * null.
     */
    private val webUrl: String by lazy {
        arguments?.getString("web_url") ?: ""
    }
    /**
     * Empty when no screenshot was passed; the submit handler turns a blank path into a null file.
     */
    private val photoFilePath: String by lazy {
        arguments?.getString("photo_file") ?: ""
    }
    private val mViewModel: ReportWebViewViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(10)).get(ReportWebViewViewModel::class.java)
    }

    override fun initViews() {
        // Updates the character counter, then cuts the input back to 500 characters
        TextChangeObservable(0, binding.reportErrorEditInput)
            .doOnNext {
                val length = it.editable?.length ?: 0
                val countText = String.format("%s/500", length)
                val spannable = SpannableStringBuilder(countText)
                if (length > 0) {
                    // Colors only the count digits. For 37 characters the text is "37/500", and
                    // ending the span at length minus 4 (6 - 4 = 2) leaves the "/500" suffix
                    // uncolored.
                    spannable.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorAccent
                            )
                        ),
                        0,
                        countText.length - 4,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                binding.errorCountText.text = spannable
            }
            .filter { (it.text?.length ?: 0) > 500 }
            .doOnNext {
                toast(requireContext(), getString(R.string.web_view_report_max_word_tips))
                // Deletes everything from index 500 on, so a paste that brings the text to 620
                // characters keeps only the first 500.
                it.text?.let { text -> text.delete(500, text.length) }
            }
            .subscribe()

        // Memory and disk caching are both skipped, so the file at this path is read again rather
        // than served from an earlier load.
        Glide.with(binding.webReportScreenshot)
            .load(photoFilePath)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.webReportScreenshot)

        disposables.add(
            binding.webReportErrorCb.clicks()
                .subscribe({
                    // The preview follows the checkbox, which is the same flag that decides at
                    // submit whether the screenshot is sent.
                    binding.webReportScreenshot.visibility =
                        if (binding.webReportErrorCb.isChecked) View.VISIBLE else View.GONE
                })
        )

        disposables.add(
            binding.reportClose.clicks()
                .subscribe({ dismiss() })
        )

        disposables.add(
            binding.submit.clicks()
                .subscribe({
                    val desc = binding.reportErrorEditInput.text.toString().trim()
                    // The screenshot goes along only when the box is checked and a path exists;
                    // otherwise null is passed.
                    if (binding.webReportErrorCb.isChecked) {
                        val photoFile = if (photoFilePath.isBlank()) null else File(photoFilePath)
                        mViewModel.reportChapterIssues(desc, webUrl, photoFile)
                    } else {
                        mViewModel.reportChapterIssues(desc, webUrl, null)
                    }
                })
        )

        disposables.add(
            mViewModel.subject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Every result shows its message as a toast, failures included; a null status
                    // gives a null message.
                    val status: ApiStatus? = it.data
                    toast(requireContext(), status?.message)
                    if (it.state == SuccessState) {
                        dismiss()
                    }
                }
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReportErrorBinding {
        val view = inflater.inflate(R.layout.dialog_web_report_error, container, false)
        return ReportErrorBinding.bind(view)
    }

    override fun onResume() {
        super.onResume()
        val metrics = requireContext().resources.displayMetrics
        // Width is 83% of the screen, truncated: a 1080 px wide screen gives 896 px. Height wraps
        // the content.
        val width = (metrics.widthPixels * 0.83).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
