/*
 * Shows a bottom-sheet form for reporting an issue with a passage of text, which arrives as the
 * "text" argument and fills the selection field. The view binding is set only between onCreateView
 * and onDestroyView, and onDestroyView also drops the text-change subscription made in
 * onViewCreated. As the user types, a counter shows the content length in the accent colour, or
 * grey when empty. Content longer than 500 characters is cut back to 500. The report button is
 * wired to ReaderDialogClickListener with this dialog and 2.
 */
package net.lorrefen.foxnovel.app.reader

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.IssueReportFragBinding
import bottomsheet.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.foxnovel.R
import textevent.TextChangeObservable

class IssueReportDialog : BaseBottomSheetDialogFragment() {

  /**
   * Read once on first access; a missing argument bundle or key gives an empty string.
   */
  val text: String by lazy {
    arguments?.getString("text") ?: ""
  }

  var binding: IssueReportFragBinding? = null
  val disposables = CompositeDisposable()
  var callback: ((Int, String) -> Unit)? = null

  /**
   * Maps each issue-type option's view id to its numeric type code.
   */
  val types = mapOf(
      R.id.report_issue_type_1 to 1,
      R.id.report_issue_type_2 to 2,
      R.id.report_issue_type_3 to 3,
      R.id.report_issue_type_5 to 5,
      R.id.report_issue_type_6 to 6
  )

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val issueBinding = IssueReportFragBinding.bind(inflater.inflate(R.layout.issue_report_frag, container, false))
    binding = issueBinding
    return issueBinding.rootScrollView
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared because the view is gone; any later binding!! access would throw.
    binding = null
    // clear() disposes the counter subscription but leaves the container usable if the view is
    // created again.
    disposables.clear()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding!!.reportIssueSelection.setText(text)
    binding!!.reportIssueButton.setOnClickListener(ReaderDialogClickListener(this, 2))
    binding!!.apply {
      disposables.add(TextChangeObservable(0, reportIssueContent)
          .doOnNext {
            binding!!.editCount.setText(it.text?.length?.toString() ?: "0")
            binding!!.editCount.setTextColor(if (it.text?.length ?: 0 > 0) ContextCompat.getColor(requireContext(), R.color.colorAccent) else Color.parseColor("#898989"))
          }
          // Cut the content back to 500 characters once it grows longer.
          .filter {
            it.text?.length ?: 0 > 500
          }
          .doOnNext {
            binding!!.editCount.setText("500")
            // For 520 characters, delete(500, 520) removes the last 20, leaving exactly the 500
            // the counter now shows.
            it.text?.delete(500, it.text?.length ?: 0)
          }
          .subscribe())
    }
  }

  override fun createDialog(savedInstanceState: Bundle?): Dialog =
      BottomSheetDialog(requireContext(), R.style.BottomSheetEditStyle)

  /** The option-id to issue-type map under the name the report button's listener reads. */
  val issueTypes: Map<Int, Int> get() = types
}

/** The edited text, as the counter reads it off an after-text-change event. */
private val com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent.text get() = editable
