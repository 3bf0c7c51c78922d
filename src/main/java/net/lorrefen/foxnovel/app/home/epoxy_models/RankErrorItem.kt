/*
 * An error row for a ranking tab. Once bindData has run, tapping the layout sends index and
 * rankTitle to listener, and setImageRes or showErrorImage can swap the picture. rankTitle must be
 * set before a tap.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.StateErrorBinding
import app.feedback.data.RankTitle
import net.lorrefen.foxnovel.R

class RankErrorItem @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_state_error, this, false)
        addView(view)
        StateErrorBinding.bind(view)
    }

    lateinit var rankTitle: RankTitle

    var index = 0
    var listener: ((Int, RankTitle) -> Unit)? = null

    fun setImageRes(res: Int) {
        // A res of 0 leaves the current image unchanged.
        if (res != 0) {
            binding.image.setImageResource(res)
        }
    }
    fun showErrorImage(res: Int) = setImageRes(res)

    fun bindData() {
        binding.layout.setOnClickListener { listener?.invoke(index, rankTitle) }
    }
    fun bindView() = bindData()

    fun setSelect(select: Int) {}

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
