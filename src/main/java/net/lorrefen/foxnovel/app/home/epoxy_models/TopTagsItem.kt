/*
 * Shows a StoreRecommend's top tags as a wrapping list of labels and reports a tapped tag's id, as
 * a string, through listener. recommend must be set before populateTags, which fills the flow
 * layout from it; the first call also inflates and attaches the tag layout through the lazy
 * binding.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.binding.FlowLayoutBinding
import app.feedback.data.StoreRecommend
import net.lorrefen.foxnovel.R

class TopTagsItem(context: Context) : FrameLayout(context, null, 0) {

    var listener: ((String) -> Unit)? = null

    lateinit var recommend: StoreRecommend

    // Inflates the tag layout into this view on first access
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.recommend_channel_toptags, this, false)
        addView(view)
        FlowLayoutBinding.bind(view)
    }

    fun populateTags() {

        setBackgroundColor(Color.parseColor("#FFF9F6F6"))
        // Clearing first lets populateTags run again without duplicating labels.
        binding.flowLayout.removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (tag in recommend.topTags) {
            val child = inflater.inflate(
                R.layout.item_home_toptag,
                binding.flowLayout,
                false
            )
            val tagTv = child.findViewById<TextView>(R.id.tv_tag)
            tagTv.text = tag.name

            binding.flowLayout.addView(child)
        }
        // The click position indexes topTags directly, which holds because children are added in
        // list order.
        binding.flowLayout.setItemClickListener { position ->
            listener?.invoke(recommend.topTags[position].id.toString())
        }
    }

    companion object {

        @JvmField
        val DEFAULT_VALUE = 0
    }
}
