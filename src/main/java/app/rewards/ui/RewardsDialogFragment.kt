/*
 * Shows a rewards dialog whose amount and description travel in the fragment arguments, so they
 * can be read back lazily after a recreation as well. onCreateView inflates the binding,
 * onViewCreated fills the texts and wires the confirm button, and onStart sizes the window; the
 * remaining overrides call super and then pass lifecycle and visibility changes to
 * FragmentTrackHelper.
 */
package app.rewards.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import app.binding.VipRewardsDialogBinding
import app.framework.common.ui.reader_group.dialog.DialogClickListener

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import net.lorrefen.foxnovel.R

class RewardsDialogFragment() : DialogFragment() {
    /**
     * Values go into arguments rather than fields because a recreated fragment comes back through
     * the no-argument constructor with only its arguments restored.
     */
    constructor(rewards: String, desc: String) : this() {
        arguments = Bundle().apply { putString("rewards", rewards); putString("desc", desc) }
    }
    /**
     * Both lazies read arguments on first access and fall back to an empty string when a key or
     * the whole bundle is missing.
     */
    val rewards by lazy { arguments?.getString("rewards") ?: "" }
    val desc by lazy { arguments?.getString("desc") ?: "" }
    /**
     * Assigned in onCreateView, which the framework calls before onViewCreated, where it is read.
     */
    lateinit var mBinding: VipRewardsDialogBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = VipRewardsDialogBinding.bind(
            inflater.inflate(
                R.layout.vip_rewards_dialog,
                container,
                false
            )
        )
        return mBinding.root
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

    override fun onStart() {
        super.onStart()
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels
        // Width is two thirds of the screen, truncated: a 1080 px wide display gives 723 px, and
        // the height follows the content.
        dialog?.window?.setLayout((width*0.67f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    }

    @SuppressLint("SetTextI18n")
    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A rewards value of "50" displays as "X50".
        mBinding.rewardsText.text = "X$rewards"
        mBinding.descText.text = desc
        mBinding.confirmButton.setOnClickListener(DialogClickListener(this, 5))
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) : Dialog {
        return Dialog(requireContext(), R.style.AlertDialogTheme)
    }
}
