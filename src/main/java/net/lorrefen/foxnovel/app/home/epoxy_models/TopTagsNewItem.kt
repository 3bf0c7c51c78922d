/*
 * Builds a single-selection tag bar from a StoreRecommend's top tags and reports the chosen tag's
 * id through listener. populateTags needs recommend set first. It replaces every tag view and
 * wires each one to select itself and clear the rest. It then selects the first tag, reports its
 * id at once and posts a scroll back to the start. The companion functions repeat the click and
 * scroll steps for a given item.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.binding.CategoryBarBinding
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import app.feedback.data.StoreRecommend
import net.lorrefen.foxnovel.R

class TopTagsNewItem(context: Context) : FrameLayout(context, null, 0) {

    /**
     * Called with a tag id on each tap of an unselected tag and once per populateTags for the
     * first tag, so it should be set before populating.
     */
    var listener: ((Int) -> Unit)? = null

    lateinit var recommend: StoreRecommend

    // Inflates the tag bar layout into this view on first access
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.recommend_home_toptags_new_item, this, false)
        addView(view)
        CategoryBarBinding.bind(view)
    }

    fun populateTags() {

        binding.homeCategoryContainer.removeAllViews()
        val inflater = LayoutInflater.from(context)
        recommend.topTags.forEach { tag ->
            val child = inflater.inflate(
                R.layout.item_home_toptag_new,
                binding.homeCategoryContainer,
                false
            )
            val tagTv = child.findViewById<TextView>(R.id.tv_tag)
            var tagName = tag.name
            // Outside Chinese locales tags are shown as capitalized hashtags
            if (tagName.isNotEmpty()) {
                if (RepositoryProvider.userLocale.language != "zh") {
                    tagName = "#${AppUtils.capitalize(tagName)}"
                }
            }
            tagTv.text = tagName

            child.setOnClickListener {
                // Tapping the already selected tag is ignored, so the listener is not called twice
                // for the same choice.
                if (child.isSelected) {
                    return@setOnClickListener
                }
                // Example: tapping the third tag finds index 2, selects only child 2, clears the
                // others and calls the listener once with that tag's id.
                val indexTag = binding.homeCategoryContainer.indexOfChild(child)
                val container = binding.homeCategoryContainer
                for (i in 0 until container.childCount) {
                    val childChild = container.getChildAt(i)
                    if (indexTag == i) {
                        childChild.isSelected = true
                        listener?.invoke(tag.id)
                    } else {
                        childChild.isSelected = false
                    }
                }
            }

            binding.homeCategoryContainer.addView(child)
        }
        binding.homeCategoryContainer.isSelected = false
        // The child count matches topTags, so index 0 is present whenever a child exists; an empty
        // list leaves nothing selected and makes no call.
        if (binding.homeCategoryContainer.childCount > 0) {
            binding.homeCategoryContainer.getChildAt(0).isSelected = true
            listener?.invoke(recommend.topTags[0].id)
        }
        // Posted, so the scroll runs after this call returns and the rebuilt children are in
        // place.
        post { binding.categoryScroll.smoothScrollTo(0, 0) }
    }

    companion object {
        /** The posted step of populateTags: scrolls the tag bar back to its start. */
        @JvmStatic
        fun refresh(item: TopTagsNewItem) {
            item.binding.categoryScroll.smoothScrollTo(0, 0)
        }

        /** A tap on a tag's [child] view: selects it alone in [item]'s bar and reports [tag]'s id. */
        @JvmStatic
        fun onTagClick(child: View, item: TopTagsNewItem, tag: app.feedback.data.Tag, v: View) {
            if (child.isSelected) {
                return
            }
            val container = item.binding.homeCategoryContainer
            val indexTag = container.indexOfChild(child)
            for (i in 0 until container.childCount) {
                container.getChildAt(i).isSelected = indexTag == i
            }
            item.listener?.invoke(tag.id)
        }
    }
}
