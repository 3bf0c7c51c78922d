/*
 * Builds the rewards mission list in a fixed order: check-in row, ad row, point-wall items, then
 * the one-off task group and the daily task group. Setters store data and request a rebuild. The
 * mark methods edit the controller's own mutable copies of the lists and rebuild, so status
 * changes show without reloading. Taps go out through the nullable listener properties. Both
 * titles must be set before a build that has a non-empty matching list.
 */
package net.lorrefen.foxnovel.app.rewards.mission

import config.AdConfig
import com.airbnb.epoxy.EpoxyController
import net.lorrefen.foxnovel.ads.LoadingState
import app.feedback.data.CheckInDay
import app.feedback.data.CheckInInfo
import app.feedback.data.MissionDaily
import app.feedback.data.MissionPointWall
import net.lorrefen.foxnovel.app.rewards.mission.epoxy.MissionAdItemModel as MissionAdItemModel_
import net.lorrefen.foxnovel.app.rewards.mission.epoxy.MissionCheckInItemModel as MissionCheckInItemModel_
import net.lorrefen.foxnovel.app.rewards.mission.epoxy.MissionDailyGroupModel as MissionDailyGroupModel_
import net.lorrefen.foxnovel.app.rewards.mission.epoxy.MissionPointWallItemModel as MissionPointWallItemModel_
import net.lorrefen.foxnovel.app.rewards.mission.epoxy.MissionTaskModel_

class MissionController : EpoxyController() {

    /**
     * The ad row is added only while this is non-null.
     */
    private var ad: AdConfig? = null
    private var adClickedListener: OnAdClickedListener? = null
    /**
     * These are read in buildModels only when the matching list is non-empty; reading one before
     * it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var advancedTitle: String
    private lateinit var dailyTitle: String
    var loadingState = LoadingState.LOADING

    private val pointWallList = ArrayList<MissionPointWall>()

    /**
     * While this is null the check-in row is hidden, and setAd and setAdState do not rebuild.
     */
    private var sign: CheckInInfo? = null

    var signListener: ((CheckInDay) -> Unit)? = null
    var ruleListener: (() -> Unit)? = null

    var pointWallListener: ((MissionPointWall) -> Unit)? = null
    /**
     * These stay null until their setters run; the mark methods replace entries in them directly.
     */
    private var dailyList: MutableList<MissionDaily>? = null
    private var onceList: MutableList<MissionDaily>? = null
    /**
     * Only markChecked updates this, so it stays 0 after setCheckIn alone.
     */
    var checkedDays = 0
        private set
    var dailyListener: ((MissionDaily) -> Unit)? = null

    /**
     * Index of today in the welfare list, found again on every build; markChecked reads it.
     */
    private var currentPosition = 0

    override fun buildModels() {
        sign?.let {
            // Gives -1 when no day matches todayDate; for example, dates [d1, d2, d3] with today
            // d2 give 1.
            currentPosition = it.welfareList.indexOfFirst { day -> day.date == it.todayDate }
            MissionCheckInItemModel_()
                .missionCheckInId()
                .sign(it)
                .todayPosition(currentPosition)
                .checkInListener {
                    // Here `it` is the tapped CheckInDay, so taps on days already "signed" are
                    // ignored.
                    if (it.status != "signed") {
                        signListener?.invoke(it)
                    }
                }
                .checkRuleListener {
                    ruleListener?.invoke()
                }
                .addTo(this)
        }

        ad?.let {
            MissionAdItemModel_()
                .missionAdId()
                .adConfig(it)
                .adState(loadingState)
                .adClickedListener(adClickedListener)
                .addTo(this)
        }


        // Ids include the index, so point-wall entries with equal data still get distinct ids.
        pointWallList.forEachIndexed { index, missionPointWall ->
            MissionPointWallItemModel_()
                .withId("missionPointWallItem $index")
                .realPos(index)
                .pointWall(missionPointWall)
                .pointWallListener {
                    pointWallListener?.invoke(it!!)
                }
                .addTo(this)

        }

        // The group is added only for a non-null, non-empty list.
        if (onceList?.isNotEmpty() == true) {
            MissionDailyGroupModel_()
                .missionDailyGroupId("missionOnceGroup")
                .title(advancedTitle)
                .models(onceList?.mapIndexed { index, missionDaily ->
                    MissionTaskModel_()
                        .id("missionDaily${missionDaily.id} $index")
                        .daily(missionDaily)
                        .clickListener {
                            dailyListener?.invoke(it!!)
                        }
                })
                .addTo(this)
        }

        if (dailyList?.isNotEmpty() == true) {
            MissionDailyGroupModel_()
                .missionDailyGroupId("missionDailyGroup")
                .title(dailyTitle)
                .models(dailyList?.mapIndexed { index, missionDaily ->
                    MissionTaskModel_()
                        .id("missionDaily${missionDaily.id} $index")
                        .daily(missionDaily)
                        .clickListener {
                            dailyListener?.invoke(it!!)
                        }
                })
                .addTo(this)
        }
    }

    fun getAd(): AdConfig? = ad

    /**
     * Marks the day at the current position "signed" in a copied welfare list and recounts signed
     * days. For example, statuses [signed, unsigned, unsigned] with today at 1 give checkedDays 2.
     * Before any build the position is 0, and at -1 nothing changes.
     */
    fun markChecked() {
        sign?.let { info ->
            if (currentPosition !in info.welfareList.indices) return@let
            val mutableWelfareList = info.welfareList.toMutableList()
            mutableWelfareList[currentPosition] = mutableWelfareList[currentPosition].copy(status = "signed")
            sign = info.copy(welfareList = mutableWelfareList)
            checkedDays = mutableWelfareList.count { it.status == "signed" }
            requestModelBuild()
        }
    }

    fun markFinished(taskId: Int) {
        // Negative ids are ignored.
        if (taskId < 0) return
        // check once list
        onceList?.let { list ->
            list.forEachIndexed { index, once ->
                if (once.id == taskId) {
                    // Every one-off task with this id is marked, not only the first.
                    list[index] = once.copy(status = "already_received")
                }
            }
            // A rebuild is requested whenever the one-off list exists, even with no match.
            requestModelBuild()
        }

        // check daily list
        val dailyIndex = dailyList?.indexOfFirst { it.id == taskId }
        dailyIndex?.let {
            if (dailyIndex > -1) {
                val daily = dailyList!![it]
                val canHangDaily =
                    (daily.target - daily.progress) > 0 && daily.hangInTheAir
                dailyList!![it] = if (canHangDaily) {
                    // copy() does not carry hangInTheAir over
                    daily.copy(status = "hang_in_the_air").apply { hangInTheAir = daily.hangInTheAir }
                } else {
                    daily.copy(status = "already_received")
                }
                requestModelBuild()
            }
        }
    }

    /**
     * Sets matching tasks to "receive"; the first matching daily task also gains one progress, for
     * example 2 becomes 3.
     */
    fun markReady(taskId: Int) {
        if (taskId < 0) return
        var needUpdate = false
        // find once list
        onceList?.forEachIndexed { index, missionDaily ->
            if (missionDaily.id == taskId) {
                onceList!![index] =
                    missionDaily.copy(
                        status = "receive"
                    )
                needUpdate = true
            }
        }

        // find daily list
        val dailyIndex = dailyList?.indexOfFirst { it.id == taskId }
        dailyIndex?.let {
            if (it > -1) {
                val oldModel = dailyList!![it]
                // copy() does not carry hangInTheAir over
                dailyList?.set(it, oldModel.copy(status = "receive", progress = oldModel.progress + 1).apply { hangInTheAir = oldModel.hangInTheAir })
                // This overwrites any earlier true from the one-off list. When the daily task has
                // hangInTheAir, no rebuild happens here, and the edit shows at the next build.
                needUpdate = !oldModel.hangInTheAir
            }
        }
        if (needUpdate) {
            requestModelBuild()
        }
    }

    /**
     * Without check-in data the ad is only stored, and it appears at the next build another setter
     * triggers.
     */
    fun setAd(ad: AdConfig) {
        this.ad = ad
        if (sign != null) {
            requestModelBuild()
        }
    }

    fun setAdState(state: LoadingState) {
        loadingState = state
        if (sign != null) {
            requestModelBuild()
        }
    }

    /**
     * Titles do not rebuild, so set them before the list setters.
     */
    fun setAdvancedTitle(title: String) {
        advancedTitle = title
    }

    fun setCheckIn(sign: CheckInInfo) {
        this.sign = sign
        requestModelBuild()
    }

    fun setDailyList(dailyList: List<MissionDaily>) {
        // Copying keeps the mark methods' edits off the caller's list.
        this.dailyList = dailyList.toMutableList()
        requestModelBuild()
    }

    fun setDailyTitle(title: String) {
        dailyTitle = title
    }

    fun setOnAdClickedListener(adClickedListener: OnAdClickedListener) {
        this.adClickedListener = adClickedListener
    }

    fun setOnceList(onceList: List<MissionDaily>) {
        this.onceList = onceList.toMutableList()
        requestModelBuild()
    }

    fun setPointWall(pointWalls: List<MissionPointWall>) {
        // Replaces the whole point-wall list rather than appending to it.
        pointWallList.clear()
        pointWallList.addAll(pointWalls)
        requestModelBuild()
    }

    // The listeners and the signed-day count under the call forms the fragment uses.
    @JvmName("ruleListenerOf") fun setRuleListener(listener: () -> Unit) { ruleListener = listener }
    @JvmName("signListenerOf") fun setSignListener(listener: (CheckInDay) -> Unit) { signListener = listener }
    @JvmName("pointWallListenerOf") fun setPointWallListener(listener: (MissionPointWall) -> Unit) { pointWallListener = listener }
    @JvmName("dailyListenerOf") fun setDailyListener(listener: (MissionDaily) -> Unit) { dailyListener = listener }
    @JvmName("checkedDaysOf") fun getCheckedDays(): Int = checkedDays
}
