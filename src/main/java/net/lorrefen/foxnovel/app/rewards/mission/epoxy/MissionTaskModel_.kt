package net.lorrefen.foxnovel.app.rewards.mission.epoxy

import android.view.View
import android.view.ViewGroup
import app.feedback.data.MissionDaily
import com.airbnb.epoxy.EpoxyModel

/**
 * The model of one mission row (a full-width MissionDailyItem) inside a mission group. Equal models
 * hold the same mission, so a changed status rebinds the row.
 */
class MissionTaskModel_ : EpoxyModel<MissionDailyItem>() {
    private var daily: MissionDaily? = null
    private var clickListener: ((MissionDaily?) -> Unit)? = null

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View =
        MissionDailyItem(parent.context).apply { layoutParams = ViewGroup.MarginLayoutParams(-1, -2) }

    override fun bind(view: MissionDailyItem) {
        view.daily = daily ?: return
        view.dailyListener = { clickListener?.invoke(it) }
        view.updateViews()
    }

    fun id(key: String): MissionTaskModel_ = apply { super.id(key) }

    fun daily(daily: MissionDaily): MissionTaskModel_ = apply { this.daily = daily }

    fun clickListener(listener: (MissionDaily?) -> Unit): MissionTaskModel_ = apply { clickListener = listener }

    override fun equals(other: Any?): Boolean = other is MissionTaskModel_ && super.equals(other) && daily == other.daily

    override fun hashCode(): Int = 31 * super.hashCode() + (daily?.hashCode() ?: 0)
}
