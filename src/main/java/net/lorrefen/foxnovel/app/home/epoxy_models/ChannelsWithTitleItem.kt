/*
 * Shows a horizontal RecyclerView of titled cards inside a FrameLayout and fills it from the
 * banners list of a StoreRecommend. Unlike ChannelsItem, this class attaches the layout manager
 * and adapter inside the lazy binding. setupRecyclerView therefore only re-registers the touch
 * listener and hands over new data. The caller must set recommend before calling
 * setupRecyclerView, and removeItemTouchListener undoes the touch registration.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SpacingConfig
import app.binding.RecommendHomeChannelsBinding
import app.feedback.data.StoreRecommend
import app.ui.decoration.SpacingItemDecoration
import net.lorrefen.foxnovel.R

class ChannelsWithTitleItem(context: Context) : FrameLayout(context, null, 0) {

    var listener: ((String, String) -> Unit)? = null

    private val categoryItemAdapter by lazy { ChannelWithTitleItemAdapter(R.layout.item_home_recommend_channel_with_title) }
    private val itemTouchListener by lazy { ChannelWithTitleItemTouchListener(this) }
    /**
     * Layout manager, adapter and spacing are set once, when the binding is first used. c is left
     * as SpacingConfig(0) gives it.
     */
    private val binding by lazy {
        RecommendHomeChannelsBinding.inflate(LayoutInflater.from(context), this, true).apply {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
                adapter = categoryItemAdapter
                addItemDecoration(
                    SpacingItemDecoration(
                        SpacingConfig(0).apply {
                            // Start and end edges are 16, with 12 between items; unlike
                            // ChannelsItem, edgeTop is not set here.
                            edgeStart = 16
                            edgeEnd = 16
                            gapHorizontal = 12
                            gapVertical = 12
                        }
                    )
                )
            }
        }
    }

    lateinit var recommend: StoreRecommend
    fun removeItemTouchListener() = binding.recyclerView.removeOnItemTouchListener(itemTouchListener)

    fun setupRecyclerView() {
        binding.recyclerView.run {
            // Removing and then adding keeps one touch-listener registration however often this
            // runs.
            removeOnItemTouchListener(itemTouchListener)
            addOnItemTouchListener(itemTouchListener)
        }
        // Throws if recommend was never set; the data comes from banners, not channels.
        categoryItemAdapter.setNewData(recommend.banners)
    }
}
