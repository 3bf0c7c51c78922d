/*
 * Draws one daily-mission row. Callers set daily and dailyListener, then call updateViews.
 * updateViews first restores a default layout, then picks one variant. Type 1008 is checked first,
 * then the status strings. The row itself is enabled only when the progress hint ends up visible.
 */
package net.lorrefen.foxnovel.app.rewards.mission.epoxy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.MissionDailyBinding
import app.feedback.data.MissionDaily
import net.lorrefen.foxnovel.R

class MissionDailyItem(context: Context) : FrameLayout(context, null, 0) {

    companion object {
        internal const val DEFAULT_SPAN_SIZE = 0
    }

    /**
     * updateViews reads this, so it must be assigned before the call.
     */
    lateinit var daily: MissionDaily

    /**
     * Both the action button and the whole row invoke this with the current daily.
     */
    var dailyListener: ((MissionDaily) -> Unit)? = null

    private val binding: MissionDailyBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_mission_daily, this, false)
        addView(view)
        MissionDailyBinding.bind(view)
    }

    fun updateViews() {
        binding.missionDailyName.text = daily.name
        // With rewardAmount 10, rewardUnit U, current 2 and total 5, this shows "+10 U (2/5)".
        if (daily.isCounted) {
            binding.missionDailyDesc.text =
                "+${daily.rewardAmount} ${daily.rewardUnit} (${daily.current}/${daily.total})"
        } else {
            binding.missionDailyDesc.text = "+${daily.rewardAmount} ${daily.rewardUnit}"
        }

        // These defaults are set on every call. The branches below override only the views they
        // touch.
        binding.missionDailyButton.isEnabled = true
        binding.missionDailyButton.setOnClickListener {
            dailyListener?.invoke(daily)
        }
        binding.rootLayout.setOnClickListener {
            dailyListener?.invoke(daily)
        }
        binding.missionDailySingleLineName.visibility = GONE
        binding.missionDailyName.visibility = VISIBLE
        binding.missionDailyDesc.visibility = VISIBLE
        binding.missionAdvancedCheckinButton.visibility = GONE

        // Because type is tested first, a 1008 task gets this layout whatever its status.
        if (daily.type == 1008) {
            // This task type shows only a single-line name and a "go" button
            binding.missionDailySingleLineName.visibility = VISIBLE
            binding.missionDailyName.visibility = GONE
            binding.missionDailyDesc.visibility = GONE
            binding.missionDailyProgress.visibility = GONE
            binding.missionDailyProgressHint.visibility = GONE
            binding.missionDailyButton.visibility = VISIBLE

            binding.missionDailySingleLineName.text = daily.name
            binding.missionDailyButtonText.setText(R.string.mission_button_go)
        } else if (daily.status == "already_received") {
            binding.missionDailyButton.isEnabled = false
            binding.missionDailyProgress.visibility = GONE
            binding.missionDailyProgressHint.visibility = GONE
            binding.missionDailyButton.visibility = VISIBLE
            binding.missionDailyButtonText.setText(R.string.mission_daily_completed)
        } else if (daily.status == "hang_in_the_air") {
            if (daily.type == 1006) {
                // This task type shows its progress on the advanced check-in button
                binding.missionDailyProgress.visibility = GONE
                binding.missionDailyProgressHint.visibility = GONE
                binding.missionDailyButton.visibility = GONE
                binding.missionAdvancedCheckinButton.visibility = VISIBLE
                binding.missionAdvancedCheckinButton.text = "${daily.progress}/${daily.target}"
            } else {
                // With progress 3 and target 5, the bar shows 3 of 5 and the hint reads "3/5" plus
                // the unit. A target of 0 or less shows a button instead of a bar.
                if (daily.target > 0) {
                    binding.missionDailyProgress.visibility = VISIBLE
                    binding.missionDailyProgressHint.visibility = VISIBLE
                    binding.missionDailyProgress.max = daily.target
                    binding.missionDailyProgress.progress = daily.progress
                    binding.missionDailyButton.visibility = GONE
                    binding.missionDailyProgressHint.text = "${daily.progress}/${daily.target} ${daily.progressUnit}"
                } else {
                    binding.missionDailyProgress.visibility = GONE
                    binding.missionDailyProgressHint.visibility = GONE
                    binding.missionDailyButton.visibility = VISIBLE
                    binding.missionDailyButton.isEnabled = true
                    binding.missionDailyButtonText.visibility = VISIBLE
                    binding.missionDailyButtonText.setText(R.string.mission_daily_complete)
                }
            }
        } else if (daily.status == "receive") {
            binding.missionDailyProgress.visibility = GONE
            binding.missionDailyProgressHint.visibility = GONE
            binding.missionDailyButton.visibility = VISIBLE
            binding.missionDailyButton.isEnabled = true
            binding.missionDailyButtonText.setText(R.string.mission_daily_claim)
        }
        // Only the target > 0 progress branch makes the hint visible; the other branches hide it
        // and so disable row clicks.
        binding.rootLayout.isEnabled = binding.missionDailyProgressHint.visibility == View.VISIBLE
    }
}
