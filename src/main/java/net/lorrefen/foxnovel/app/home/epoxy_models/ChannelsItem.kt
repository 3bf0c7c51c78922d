/*
 * Hosts a horizontal RecyclerView of channel cards inside a FrameLayout and fills it from the
 * channels of a StoreRecommend. The caller sets recommend and then calls setupRecyclerView. The
 * first read of binding inflates the layout into this view and adds the spacing decoration once.
 * removeItemTouchListener detaches the touch listener, and setupRecyclerView registers it again.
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

class ChannelsItem(context: Context) : FrameLayout(context, null, 0) {

    /**
     * Callback taking two strings; nothing in this class invokes it.
     */
    var listener: ((String, String) -> Unit)? = null

    private val categoryItemAdapter by lazy { ChannelItemAdapter(R.layout.item_home_recommend_channel) }
    private val itemTouchListener by lazy { ChannelItemTouchListener(this) }
    private val binding by lazy {
        RecommendHomeChannelsBinding.inflate(LayoutInflater.from(context), this, true).apply {
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    SpacingConfig(0).apply {
                        edgeStart = 16
                        edgeEnd = 16
                        edgeTop = 24
                        gapHorizontal = 12
                        gapVertical = 12
                    }
                )
            )
        }
    }

    lateinit var recommend: StoreRecommend
    /**
     * Reading binding here inflates the layout if that has not happened yet.
     */
    fun removeItemTouchListener() = binding.recyclerView.removeOnItemTouchListener(itemTouchListener)

    fun setupRecyclerView() {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = categoryItemAdapter
            // Removing before adding keeps a single registration when setupRecyclerView runs again
            // on a reused view.
            removeOnItemTouchListener(itemTouchListener)
            addOnItemTouchListener(itemTouchListener)
        }
        // recommend is lateinit, so this throws if it was not set beforehand.
        categoryItemAdapter.setNewData(recommend.channels)
    }
}
