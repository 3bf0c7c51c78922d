/*
 * Custom view showing one genre group name as a selectable tab. The caller sets group, realPos and
 * selectPos, then calls bindViews, which selects the text only when both positions match and makes
 * a click pass the group and realPos to listener.
 */
package net.lorrefen.foxnovel.app.genre.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.feedback.data.GenreGroup
import net.lorrefen.foxnovel.R
import app.binding.TextOnlyBinding

@SuppressLint("ViewConstructor")
class GenreTopItem(context: Context) : FrameLayout(context, null, 0) {

    companion object {
        const val DEFAULT_POS = 0
    }

    var listener: ((group: GenreGroup, pos: Int) -> Unit)? = null
    @JvmField
    var selectPos: Int = DEFAULT_POS
    @JvmField
    var realPos: Int = DEFAULT_POS
    lateinit var group: GenreGroup

    private val binding = lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_genre_top, this, false)
        addView(view)
        TextOnlyBinding.bind(view)
    }

    fun bindViews() {
        binding.value.textView.text = group.name
        // With selectPos 2, only the tab with realPos 2 is selected; both start at 0, so a tab
        // bound without setting them shows as selected.
        binding.value.textView.isSelected = selectPos == realPos
        setOnClickListener {
            listener?.invoke(group, realPos)
        }
    }

    /** The click listener under the name the shared click handler calls it by. */
    val groupClickListener: ((group: GenreGroup, pos: Int) -> Unit)? get() = listener
}
