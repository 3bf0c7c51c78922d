/*
 * Section header view that shows a title and calls listener with that title when the more button
 * is clicked.
 */
package net.lorrefen.foxnovel.app.library.freeorder.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import net.lorrefen.foxnovel.R
import app.binding.MoreTitleBinding

class FreeOrderTitleItem(
    context: Context
) : FrameLayout(context, null, 0) {

    var title: String? = ""
    var listener: ((String) -> Unit)? = null

    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_free_order_title, this, false)
        addView(view)
        MoreTitleBinding.bind(view)
    }

    fun render() {
        // With a null title, render stops early and keeps the text and click handler from the last
        // render.
        val title = title ?: return
        binding.title.text = title
        binding.more.setOnClickListener {
            // The click passes the title captured at render time, not whatever the field holds
            // later.
            listener?.invoke(title)
        }
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    /** The title click, under the name the shared click listener calls it by. */
    val onTitleClick: ((String) -> Unit)? get() = listener
}
