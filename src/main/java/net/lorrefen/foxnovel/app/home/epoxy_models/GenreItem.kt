/*
 * Shows a horizontal list of genre categories in a FrameLayout, filled from the categoryNew list
 * of a StoreRecommend through CategoryAdapter. On first use, the lazy binding inflates the layout
 * into this view and attaches the layout manager, the adapter and a tighter spacing decoration.
 * Callers set recommend and then call setupRecyclerView, which re-registers the touch listener and
 * loads the data; removeItemTouchListener detaches it.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SpacingConfig
import app.binding.RecommendHomeChannelsBinding
import listener.ActionListener
import app.feedback.data.StoreRecommend
import app.ui.decoration.SpacingItemDecoration
import net.lorrefen.foxnovel.R

class GenreItem(context: Context) :
    FrameLayout(context, null, 0) {
    /**
     * Callback with three String arguments; this class never invokes it itself.
     */
    var listener: ActionListener<String, String, String>? = null

    private val categoryItemAdapter by lazy { CategoryAdapter(R.layout.item_home_recommend_category) }
    private val itemTouchListener by lazy { GenreItemClickListener(this) }
    private val binding by lazy {
        RecommendHomeChannelsBinding.inflate(LayoutInflater.from(context), this, true).apply {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
                adapter = categoryItemAdapter
                addItemDecoration(
                    SpacingItemDecoration(
                        SpacingConfig(0).apply {
                            // Spacing is tighter than in the channel rows: 13 at the sides, 12 on
                            // top and 6 between items.
                            edgeStart = 13
                            edgeEnd = 13
                            edgeTop = 12
                            gapHorizontal = 6
                            gapVertical = 6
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
            // Removing before adding prevents a duplicate registration on repeated setup.
            removeOnItemTouchListener(itemTouchListener)
            addOnItemTouchListener(itemTouchListener)
        }
        // Throws if recommend is still unset.
        categoryItemAdapter.setNewData(recommend.categoryNew)
    }
}
