/*
 * Renders one ad mission row. The host assigns ad and adState, then calls userProps or bindAd,
 * which fills in the texts and shows one of five status views. getAdStatus picks that status from
 * the remaining times, the cooldown since lastShowTime and the load state. During cooldown a
 * countdown runs and recomputes the status when it ends. The claim and reload buttons both pass
 * the ad to adClickedListener.
 */
package net.lorrefen.foxnovel.app.rewards.mission.epoxy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.MissionAdBinding
import net.lorrefen.foxnovel.ads.LoadingState
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.rewards.mission.OnAdClickedListener
import config.AdConfig

class MissionAdItem(context: Context) : FrameLayout(context, null, 0) {

    companion object {
        const val initialStatus = 0
    }

    /**
     * The row is inflated on first access with attachToRoot false and then added to this view by
     * hand, so it is created once per item.
     */
    private val binding by lazy {
        MissionAdBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_mission_ad, this, false).also {
                addView(it)
            }
        )
    }

    /**
     * Both properties must be set before userProps runs, because reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ad: AdConfig
    lateinit var adState: LoadingState
    var adClickedListener: OnAdClickedListener? = null


    // 0 loading, 1 ready to claim, 2 cooling down, 3 finished, 4 load failed
    private fun getAdStatus(): Int {
        // The branches are checked from the top down. Zero remaining times beats everything and
        // cooldown beats load state. A load state not matched below falls through to 0.
        return when {
            ad.remainTimes == 0 -> 3
            ad.remainTimes != 0 && isCoolingDown() -> 2
            ad.remainTimes != 0 && adState == LoadingState.LOADED && !isCoolingDown() -> 1
            ad.remainTimes != 0 && adState == LoadingState.LOADING && !isCoolingDown() -> 0
            ad.remainTimes == 0 -> 0
            adState == LoadingState.FAILED && !isCoolingDown() -> 4
            else -> 0
        }
    }

    fun isCoolingDown(): Boolean {
        // With an interval of 60 the window is 59000 ms, so an ad shown 30000 ms ago is still
        // cooling down. The minus one ends the cooldown a second before the full interval.
        return System.currentTimeMillis() - ad.lastShowTime <= (ad.interval - 1) * 1000L
    }

    fun updateStatusViews(i: Int) {
        // Only the view whose code equals i is shown. A value outside 0..4 hides all five views.
        binding.missionAdButtonComplete.visibility = if (i == 1) View.VISIBLE else View.GONE
        binding.missionAdLoading.visibility = if (i == 0) View.VISIBLE else View.GONE
        binding.missionAdTiming.visibility = if (i == 2) View.VISIBLE else View.GONE
        binding.missionAdFinish.visibility = if (i == 3) View.VISIBLE else View.GONE
        binding.missionAdReload.visibility = if (i == 4) View.VISIBLE else View.GONE
    }

    fun userProps() {
        binding.missionAdButtonComplete.text = String.format(
            context.resources.getString(R.string.mission_ad_claim),
            ad.remainTimes.toString(),
            ad.totalTimes.toString()
        )
        binding.loadingText.text = context.resources.getString(R.string.loading)
        binding.missionAdFinish.text = context.resources.getString(R.string.mission_daily_finished)
        binding.missionAdReload.text = context.resources.getString(R.string.mission_daily_reload)
        binding.missionAdTiming.text = context.resources.getString(R.string.mission_daily_timing)

        binding.adName.text = ad.title
        binding.adDesc.text = String.format(
            context.resources.getString(R.string.mission_ad_rewards_holder), ad.reward)
        val s = getAdStatus()
        updateStatusViews(s)
        // Only the cooling-down state starts the timer. When the timer finishes, the status is
        // recomputed, so the row updates without a rebind.
        if (s == 2) {
            binding.missionAdTiming.apply {
                setOnTimerFinishListener {
                    adClickedListener
                    updateStatusViews(getAdStatus())
                }
                setTimePatterIsMinAndSecond(true)
                setTimePattern("%1\$02d:%2\$02d")
                // This gives the seconds left in the interval. For example, interval 60 shown
                // 30000 ms ago gives (60000 - 30000) / 1000 = 30.
                setLimitDuring((ad.interval * 1000L - (System.currentTimeMillis() - ad.lastShowTime)) / 1000L)
                startCountDown()
            }
        }

        // Nothing happens on click while the listener is null.
        binding.missionAdButtonComplete.setOnClickListener { this.adClickedListener?.onAdClicked(ad) }
        binding.missionAdReload.setOnClickListener { this.adClickedListener?.onAdClicked(ad) }
    }

    /** userProps under the name the ad row's model binds it by. */
    fun bindAd() = userProps()

}
