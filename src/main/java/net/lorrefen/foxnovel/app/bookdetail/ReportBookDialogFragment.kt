/*
 * Shows a report dialog where the user picks one of four radio options and confirms, and the
 * choice is handed to reportCallback as a numeric report type. onCreateDialog builds the dialog
 * and fills the id-to-type maps, onCreateView inflates the binding, and onViewCreated attaches
 * ReportDialogClickListener to close and report and ReportCheckedListener to the radio group. The
 * listeners read and write mBinding, hasSelection, _reportChapterType and reportCallback, so these
 * fields are the state they share with the fragment. The remaining lifecycle overrides only pass
 * visibility events to the analytics helper.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.BookReportBinding
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import net.lorrefen.foxnovel.R

class ReportBookDialogFragment : DialogFragment() {
    /**
     * Set in onCreateView; both listeners read it, so it must not be used before the view exists.
     */
    lateinit var mBinding: BookReportBinding
    
    /**
     * Receives the chosen report type; if it is left null, the report button only dismisses the
     * dialog.
     */
    var reportCallback: ((Int) -> Unit)? = null
    
    lateinit var reportTypeLabels: Map<Int, String>
    
    // Radio button id -> report type passed to the callback
    lateinit var _reportChapterType: Map<Int, Int>
    /**
     * ReportCheckedListener sets this to true on the first radio selection, so the report button
     * background changes only once.
     */
    var hasSelection: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        val binding = BookReportBinding.bind(
            inflater.inflate(
                R.layout.book_report_dialog,
                null as ViewGroup?,
                false
            )
        )
        this.mBinding = binding
        return mBinding.rootView
    }

    public override fun onStart() {
        super.onStart()
        val width = resources.displayMetrics.widthPixels
        val window = dialog?.window
        // Width is 76% of the screen, truncated: a screen 1080 px wide gives 820 px. -2 is
        // WRAP_CONTENT, so the height follows the content.
        window?.setLayout((width.toFloat() * 0.76f).toInt(), -2)
        val bg = dialog?.getWindow()
        // Color 0 is fully transparent, so no window background is drawn behind the layout.
        bg?.setBackgroundDrawable(ColorDrawable(0))
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Mode 0 makes the listener just dismiss; mode 1 checks the selection and reports it.
        mBinding.closeButton.setOnClickListener(ReportDialogClickListener(this, 0))
        mBinding.reportButton.setOnClickListener(ReportDialogClickListener(this, 1))
        mBinding.typeGroup.setOnCheckedChangeListener(ReportCheckedListener(this))
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.AlertDialogTheme)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // DialogFragment creates the dialog before onCreateView, so these maps are filled before
        // any listener can read them.
        this.reportTypeLabels = mapOf(
            R.id.book_report_type1 to getString(R.string.book_report_content1),
            R.id.book_report_type2 to getString(R.string.book_report_content2),
            R.id.book_report_type3 to getString(R.string.book_report_content3),
            R.id.book_report_type4 to getString(R.string.book_report_content4)
        )
        // The fourth option maps to 100, not 4. ReportDialogClickListener falls back to 1 for a
        // checked id that is missing from this map.
        this._reportChapterType = mapOf(
            R.id.book_report_type1 to 1,
            R.id.book_report_type2 to 2,
            R.id.book_report_type3 to 3,
            R.id.book_report_type4 to 100
        )
        return dialog
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(z: Boolean) {
        super.onHiddenChanged(z)
        FragmentTrackHelper.trackOnHiddenChanged(this, z)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(z: Boolean) {
        super.setUserVisibleHint(z)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, z)
    }
}
