/*
 * Draws a seven-day check-in card from a CheckInInfo. Callers set sign, dayIndex and the
 * listeners, then call updateSign. updateSign reads every day's status to set the button, the
 * reward line and which day icons and masks show. The binding is inflated lazily on first use, and
 * both day-view lists come from it. All pending work on the main-looper handler is cleared when
 * the view is detached.
 */
package net.lorrefen.foxnovel.app.rewards.mission.epoxy

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.binding.MissionCheckinBinding
import app.feedback.data.CheckInDay
import app.feedback.data.CheckInInfo
import com.google.android.material.imageview.ShapeableImageView
import net.lorrefen.foxnovel.R

class MissionCheckInItem(context: Context) : FrameLayout(context, null, 0) {

    companion object {
        internal const val SPAN_SIZE = 0
    }

    /**
     * Receives the day at dayIndex when the check-in button is clicked. If it is null, clicks do
     * nothing.
     */
    var checkInListener: ((CheckInDay) -> Unit)? = null

    var checkRuleListener: (() -> Unit)? = null

    /**
     * Read by updateSign, so it must be assigned first. Reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sign: CheckInInfo

    /**
     * Position in sign.days of the day the button acts on. It must be a valid index, or updateSign
     * throws.
     */
    @JvmField
    var dayIndex: Int = 0

    private var signedCount = 0

    /**
     * Inflates without attaching and then adds the view by hand, so the layout is added once, on
     * first access.
     */
    private val binding: MissionCheckinBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_mission_check_in, this, false)
        addView(view)
        MissionCheckinBinding.bind(view)
    }

    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Passing null drops every callback and message posted to handler, so none runs after the view
     * leaves its window.
     */
    override fun onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    fun updateSign() {
        val isSigned = sign.days[dayIndex].status == "signed"
        binding.checkinButton.isEnabled = !isSigned

        if (isSigned) {
            binding.checkinButton.text = context.resources.getString(R.string.status_text_checked)
            binding.checkinDays.text = context.resources.getString(R.string.check_tomorrow_reward)
        } else {
            binding.checkinButton.text = context.resources.getString(R.string.status_text_check_in)
            binding.checkinDays.text = context.resources.getString(R.string.check_today_reward)
        }

        // Only 1 to 6 signed days pick the reward at position signedCount - 1; 0 or 7 fall back to
        // day 0. With 3 signed days, days[2].reward is shown; with 7, days[0].reward is shown.
        signedCount = sign.days.count { it.status == "signed" }
        val isWeekSignFinish = signedCount in 1..6
        binding.checkinReward.text = if (isWeekSignFinish) {
            " X ${sign.days[signedCount - 1].reward}"
        } else {
            " X ${sign.days[0].reward}"
        }

        // Each index of sign.days addresses dayIvs and dayMasks, so the list must hold at most
        // seven days.
        for (i in sign.days.indices) {
            if (sign.days[i].status == "signed") {
                dayIvs[i].visibility = VISIBLE
                dayMasks[i].visibility = VISIBLE
            } else {
                dayIvs[i].visibility = GONE
                dayMasks[i].visibility = GONE
            }
        }

        // Both clicks read sign and dayIndex when they happen, so later reassignments change what
        // is passed.
        binding.checkinButton.setOnClickListener {
            checkInListener?.invoke(sign.days[dayIndex])
        }
        binding.checkinRule.setOnClickListener {
            checkRuleListener?.invoke()
        }
    }

    /**
     * Ordered day 1 to 7 to match sign.days indices. The first access forces binding inflation.
     */
    private val dayIvs: List<AppCompatImageView> by lazy {
        listOf(
            binding.checkedIcon1,
            binding.checkedIcon2,
            binding.checkedIcon3,
            binding.checkedIcon4,
            binding.checkedIcon5,
            binding.checkedIcon6,
            binding.checkedIcon7
        )
    }

    private val dayMasks: List<ShapeableImageView> by lazy {
        listOf(
            binding.checkedMask1,
            binding.checkedMask2,
            binding.checkedMask3,
            binding.checkedMask4,
            binding.checkedMask5,
            binding.checkedMask6,
            binding.checkedMask7
        )
    }
}
