/*
 * Shows one point-wall entry as a title and a remote image. Callers set pointWall and
 * pointWallListener, then call updateViews. updateViews fills the views and wires the store click.
 */
package net.lorrefen.foxnovel.app.rewards.mission.epoxy

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ItemMissionPointLayoutBinding
import app.feedback.data.MissionPointWall
import com.bumptech.glide.Glide
import net.lorrefen.foxnovel.R

class MissionPointWallItem(context: Context) : FrameLayout(context, null, 0) {

    companion object {
        internal const val DEFAULT_SPAN_SIZE = 0
    }

    lateinit var pointWall: MissionPointWall

    var pointWallListener: ((MissionPointWall) -> Unit)? = null

    private val binding: ItemMissionPointLayoutBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_mission_point_layout, this, false)
        addView(view)
        ItemMissionPointLayoutBinding.bind(view)
    }

    fun updateViews() {
        binding.missionDailyName.text = pointWall.title
        // Glide shows the placeholder while loading and the error drawable if the load fails.
        // Loading into the same view again replaces the earlier request.
        Glide.with(binding.missionPointStoreView).load(pointWall.imageUrl).error(R.drawable.bg_mission_earn_view)
            .placeholder(R.drawable.banner_placeholder).into(binding.missionPointStoreView)
        // The listener and pointWall are read at click time, so it receives whichever entry was
        // last assigned.
        binding.missionPointStore.setOnClickListener {
            pointWallListener?.invoke(pointWall)
        }
    }
}
