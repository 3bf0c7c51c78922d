/*
 * Builds a vertical LinearLayout, and on bind fills it with one TextView per string in dates. A
 * tap on a row passes that row's view and string to the onClick listener.
 */
package app.base.ui.home.common.epoxy

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithView

/** A channel's stream section (type 109): one row per entry of Recommend.streams; a tap hands on the entry. */
class StreamModel : EpoxyModelWithView<LinearLayout>() {
    /**
     * With an empty list, bind adds no rows and the layout stays empty.
     */
    private var dates: List<String> = emptyList()
    private var onClick: ((View, String) -> Unit)? = null

    fun dates(dates: List<String>) = apply { this.dates = dates }

    fun onClick(listener: (View, String) -> Unit) = apply { onClick = listener }

    override fun buildView(parent: ViewGroup): LinearLayout {
        val layout = LinearLayout(parent.context)
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return layout
    }

    override fun bind(view: LinearLayout) {
        // The old rows are cleared first, so binding again to a reused layout does not stack new
        // rows under the previous ones.
        view.removeAllViews()
        for (item in dates) {
            val row = TextView(view.context)
            row.text = item
            // The padding values are raw pixels, not density-scaled.
            row.setPadding(32, 16, 32, 16)
            // Each listener captures its own item; when no onClick was set, a tap does nothing.
            row.setOnClickListener { onClick?.invoke(it, item) }
            view.addView(row)
        }
    }
}
