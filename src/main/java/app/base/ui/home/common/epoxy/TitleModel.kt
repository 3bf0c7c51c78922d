/*
 * Builds a vertical LinearLayout with a separator View at child 0 and the inflated title layout at
 * child 1, and bind relies on that order. Bind colors and sizes the separator, writes the
 * Recommend's name, hides the hint and chronometer, and puts the click listener on the whole row.
 */
package app.base.ui.home.common.epoxy

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding.StoreItemTitleBinding
import app.feedback.data.Recommend
import com.airbnb.epoxy.EpoxyModelWithView
import net.lorrefen.foxnovel.R

/** A channel section's title row with the recommend's name, and an optional separator above it. */
class TitleModel : EpoxyModelWithView<LinearLayout>() {
    /**
     * Calling bind before title() throws UninitializedPropertyAccessException.
     */
    private lateinit var title: Recommend
    private var separatorColor = Color.TRANSPARENT
    private var separatorHeight = 0
    private var onTitleClicked: ((Recommend) -> Unit)? = null

    fun title(title: Recommend) = apply { this.title = title }

    fun separatorColor(color: Int) = apply { separatorColor = color }

    /** In pixels; 0 shows no separator. */
    fun separatorHeight(height: Int) = apply { separatorHeight = height }

    fun onTitleClicked(listener: (Recommend) -> Unit) = apply { onTitleClicked = listener }

    override fun buildView(parent: ViewGroup): LinearLayout {
        val layout = LinearLayout(parent.context)
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The separator starts at height 0, so it stays hidden until bind applies separatorHeight.
        layout.addView(View(parent.context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
        // The layout is passed as the parent but not attached, so the XML's layout params apply,
        // and addView places the title at index 1.
        layout.addView(LayoutInflater.from(parent.context).inflate(R.layout.item_home_recommend_title_new, layout, false))
        return layout
    }

    override fun bind(view: LinearLayout) {
        // Children are looked up by index, so adding a view in buildView ahead of these two would
        // break both lookups.
        val separator = view.getChildAt(0)
        separator.setBackgroundColor(separatorColor)
        // The same params object is changed and then set again, which triggers a new layout; a
        // height of 0 collapses the separator.
        separator.layoutParams = separator.layoutParams.apply { height = separatorHeight }
        val binding = StoreItemTitleBinding.bind(view.getChildAt(1))
        binding.titleName.text = title.name
        binding.titleHint.visibility = View.GONE
        binding.titleChronometer.visibility = View.GONE
        // The listener sits on the outer layout, so a tap on the separator area also reports the
        // title.
        view.setOnClickListener { onTitleClicked?.invoke(title) }
    }
}
