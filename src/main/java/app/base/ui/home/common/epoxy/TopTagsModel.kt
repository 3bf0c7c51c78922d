/*
 * Inflates the channel top-tags layout, and on bind refills its flow layout with one chip per
 * entry of the Recommend's tags. A tap on a chip reports that tag string to the onClick listener.
 */
package app.base.ui.home.common.epoxy

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.FlowLayoutBinding
import app.feedback.data.Recommend
import com.airbnb.epoxy.EpoxyModelWithView
import net.lorrefen.foxnovel.R

/** A channel section's tags (Recommend.tags), one chip each in a flow; a tap hands on the tag. */
class TopTagsModel : EpoxyModelWithView<View>() {
    /**
     * Calling bind before tags() throws UninitializedPropertyAccessException.
     */
    private lateinit var tags: Recommend
    private var onClick: ((String) -> Unit)? = null

    fun tags(tags: Recommend) = apply { this.tags = tags }

    fun onClick(listener: (String) -> Unit) = apply { onClick = listener }

    override fun buildView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.recommend_channel_toptags, parent, false)

    override fun bind(view: View) {
        // The background color is parsed from the string on every bind.
        view.setBackgroundColor(Color.parseColor("#FFF9F6F6"))
        val binding = FlowLayoutBinding.bind(view)
        // Existing chips are removed first, so rebinding does not duplicate them.
        binding.flowLayout.removeAllViews()
        val inflater = LayoutInflater.from(view.context)
        for (tag in tags.tags) {
            val child = inflater.inflate(R.layout.item_home_toptag, binding.flowLayout, false)
            child.findViewById<TextView>(R.id.tv_tag).text = tag
            binding.flowLayout.addView(child)
        }
        val list = tags.tags
        // Chips are added in list order, so a position is treated as the list index of the tapped
        // chip; with no listener set, a tap does nothing.
        binding.flowLayout.setItemClickListener { position -> onClick?.invoke(list[position]) }
    }
}
