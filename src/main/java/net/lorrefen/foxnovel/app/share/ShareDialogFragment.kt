/*
 * Shows a full-width share sheet at the bottom of the screen, filled from the arguments bundle
 * under the keys title, des, img_url and link. onCreateView inflates the layout and keeps the
 * binding. onViewCreated then gives the three buttons a ShareButtonListener with index 0, 1 or 2,
 * and those listeners read the lazy fields back and use loadingDialog. Several lifecycle callbacks
 * forward to FragmentTrackHelper for analytics.
 */
package net.lorrefen.foxnovel.app.share

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.binding.ShareDialogBinding
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import net.lorrefen.foxnovel.R

class ShareDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView; as it is lateinit, reading it before then throws.
     */
    private lateinit var binding: ShareDialogBinding

    /**
     * Built on first access, so the fragment must be attached at that point for requireContext()
     * to succeed.
     */
    val loadingDialog : ShareLoadingDialog by lazy {
        ShareLoadingDialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

    /**
     * Becomes an empty string when arguments or the key are missing, while the other fields stay
     * null.
     */
    val title: String by lazy {
        arguments?.getString("title") ?: ""
    }

    val description: String? by lazy {
        arguments?.getString("des")
    }

    val imageUrl : String? by lazy {
        arguments?.getString("img_url")
    }

    val link : String? by lazy {
        arguments?.getString("link")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ShareDialogBinding.bind(inflater.inflate(R.layout.dialog_share_layout, container , false)).run {
        binding = this
        rootView
    }

    override fun onDestroyView() {
        // Keeps the loading dialog from outliving the sheet's view; because the property is lazy,
        // this access builds it if no share did.
        loadingDialog.dismiss()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Width fills the screen and height wraps the content.
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            facebookButton.setOnClickListener(ShareButtonListener(this@ShareDialogFragment,0))
            otherButton.setOnClickListener(ShareButtonListener(this@ShareDialogFragment,1))
            cancelButton.setOnClickListener(ShareButtonListener(this@ShareDialogFragment,2))
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.DefaultDialog)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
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
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
