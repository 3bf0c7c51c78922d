/*
 * Shows a single check-in card in a vlayout DelegateAdapter, with a check-in button, a tip line, a
 * reward amount and seven day marks. setData stores the CheckInData, derives latestSignTime and
 * signedDays from its items, and then rebinds the row. onBindViewHolder reads checkedIn,
 * signedDays and checkInData to set the texts and visibility. Clicks go to the two nullable
 * listener properties. checkedIn is supplied by the caller and is never set by setData.
 */
package net.lorrefen.foxnovel.app.rewards.mission.adapter

import app.feedback.data.CheckInInfo as CheckInData
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import group.deny.app.util.AppUtils
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.google.android.material.imageview.ShapeableImageView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.lorrefen.foxnovel.R
import s.findIndex

//签到模块
class CheckInAdapter : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both listeners are read when a click happens, not when the holder is created, so they can be
     * assigned or replaced after the adapter is attached.
     */
    var dayClickListener: ((CheckInData) -> Unit)? = null
    var checkInClickListener: (() -> Unit)? = null

    var checkInData: CheckInData? = null
    /**
     * Result of findIndex over items, where each test asks whether that item's date parses to
     * today; it is set only by setData.
     */
    var latestSignTime: Int = 0
    /**
     * Count of items whose status is exactly "signed"; it picks which reward entry
     * onBindViewHolder shows.
     */
    var signedDays: Int = 0
    /**
     * Changing this alone does not redraw anything until the row is rebound, for example by the
     * notifyDataSetChanged in setData.
     */
    var checkedIn: Boolean = false

    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mission_check_in, parent, false)
        val holder = CheckInViewHolder(view)
        holder.checkInButton.setOnClickListener {
            checkInClickListener?.invoke()
        }

        // Until setData has run, checkInData is null and the click is dropped.
        holder.ruleView.setOnClickListener {
            checkInData?.let { data -> dayClickListener?.invoke(data) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CheckInViewHolder
        holder.run {
            val context = tipText.context
            // When checked in, the button is disabled and both texts switch to the checked and
            // tomorrow strings; otherwise the button reads check-in and the tip uses the today
            // string.
            checkInButton.isEnabled = !checkedIn
            when (checkedIn) {
                true -> {
                    checkInButton.text = context.resources.getString(R.string.status_text_checked)
                    tipText.text = context.resources.getString(R.string.check_tomorrow_reward)
                }
                false -> {
                    checkInButton.text = context.resources.getString(R.string.status_text_check_in)
                    tipText.text = context.resources.getString(R.string.check_today_reward)
                }
            }

            checkInData?.let {
                // With 1 to 6 signed days the reward shown is the entry after the signed ones (3
                // signed shows items[3]). With 0 or 7+ signed it falls back to items[0], so items
                // must not be empty.
                if (signedDays in 1..6) {
                    rewardText.text = " X " + it.items[signedDays].reward
                } else {
                    rewardText.text = " X " + it.items[0].reward
                }

                // Each item maps by position to one of the seven day marks, so items may hold at
                // most seven entries or the list lookup throws. A status other than exactly
                // "signed" hides both the mark and its mask. Each visited mark is set both ways,
                // so a recycled holder keeps no stale state for those positions.
                it.items.forEachIndexed { index, checkInDay ->
                    dayMarks[index].let { imageView ->
                        when (checkInDay.status) {
                            "signed" -> {
                                imageView.visibility = View.VISIBLE
                                dayMaskViews[index].visibility = View.VISIBLE
                            }
                            else -> {
                                imageView.visibility = View.GONE
                                dayMaskViews[index].visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    /**
     * A constant view type, a count of 1 and SingleLayoutHelper keep this adapter to one card.
     */
    override fun getItemCount(): Int {
        return 1
    }

    fun setData(data: CheckInData) {
        checkInData = data
        latestSignTime = data.items.findIndex {
            // A new formatter is built for each item. A date that fails to parse leaves time at 0,
            // which is still passed to AppUtils.isToday.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            var date: Date? = null
            try {
                date = sdf.parse(it.date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            var time = 0L
            date?.let {
                time = it.time
            }
            AppUtils.isToday(time)
        }
        signedDays = data.items.count { it.status == "signed" }
        // Rebinds the single row so the new counts and marks show.
        notifyDataSetChanged()
    }

    class CheckInViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tipText = itemView.findViewById<TextView>(R.id.mission_checkin_days)
        val checkInButton = itemView.findViewById<TextView>(R.id.mission_checkin_button)
        val rewardText = itemView.findViewById<TextView>(R.id.mission_checkin_reward)
        val ruleView = itemView.findViewById<View>(R.id.mission_checkin_rule)
        /**
         * Seven marks and seven masks in day order; index i in each list pairs with items[i].
         */
        val dayMarks = listOf<ImageView>(
                itemView.findViewById(R.id.mission_checked_d1),
                itemView.findViewById(R.id.mission_checked_d2),
                itemView.findViewById(R.id.mission_checked_d3),
                itemView.findViewById(R.id.mission_checked_d4),
                itemView.findViewById(R.id.mission_checked_d5),
                itemView.findViewById(R.id.mission_checked_d6),
                itemView.findViewById(R.id.mission_checked_d7)
        )
        val dayMaskViews = listOf<ShapeableImageView>(
                itemView.findViewById(R.id.mission_checked_d1_mask),
                itemView.findViewById(R.id.mission_checked_d2_mask),
                itemView.findViewById(R.id.mission_checked_d3_mask),
                itemView.findViewById(R.id.mission_checked_d4_mask),
                itemView.findViewById(R.id.mission_checked_d5_mask),
                itemView.findViewById(R.id.mission_checked_d6_mask),
                itemView.findViewById(R.id.mission_checked_d7_mask)
        )
    }
}
