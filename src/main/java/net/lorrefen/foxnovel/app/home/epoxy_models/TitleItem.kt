/*
 * A section header row. bindData shows recommend's name and then either a countdown chronometer or
 * a "more" control. recommend must be set before bindData or afterPropsSet runs. Tapping the root
 * view passes recommend.action to listener, and setIconResource places an optional drawable to the
 * left of the title.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.StoreItemTitleBinding
import app.feedback.data.StoreRecommend
import net.lorrefen.foxnovel.R
import androidx.core.content.ContextCompat as DrawableUtils
import util.DisplayUtils

class TitleItem @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_title_new, this, false)
        addView(view)
        StoreItemTitleBinding.bind(view)
    }

    lateinit var recommend: StoreRecommend
    var listener: ((String) -> Unit)? = null

    fun bindData() {
        // titleHint is hidden on every bind, even though its text is still updated on the next
        // line.
        binding.titleHint.visibility = View.GONE
        binding.titleName.text = recommend.name
        binding.titleHint.text = recommend.subtitle
        // A positive limitTime, for example 3600, hides "more" and passes the value to the
        // chronometer before starting it. A value of 0 or below takes the else branch.
        if (recommend.limitTime > 0) {
            binding.storeItemTitleMore.visibility = View.GONE
            binding.titleChronometer.visibility = View.VISIBLE
            binding.titleChronometer.styled = true
            binding.titleChronometer.setElapseTime(recommend.limitTime)
            binding.titleChronometer.start()
        } else {
            // The "more" control shows only when both actionName and action are non-empty.
            binding.storeItemTitleMore.visibility =
                if ((recommend.actionName.isNotEmpty() && recommend.action.isNotEmpty())) View.VISIBLE else View.GONE
            binding.titleChronometer.visibility = View.GONE
        }
        binding.root.setOnClickListener { listener?.invoke(recommend.action) }
    }

    fun setIconResource(res: Int) {
        if (res != 0) {
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum
            // size is used for them. If getDrawable returns null, no icon is set.
            binding.titleName.compoundDrawablePadding = DisplayUtils.dpToPx(4).toInt()
            val drawable = DrawableUtils.getDrawable(context, res)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding.titleName.setCompoundDrawables(drawable, null, null, null)
        } else {
            // A res of 0 clears any icon set earlier.
            binding.titleName.setCompoundDrawables(null, null, null, null)
        }
    }

    /** Epoxy's after-props step: binds the row once every prop is set. */
    fun afterPropsSet() = bindData()

    fun applyTopPadding() = setPadding(
        0,
        DisplayUtils.dpToPx(0).toInt(),
        0, 0
    )

    fun resetTopPadding() = setPadding(
        0,
        DisplayUtils.dpToPx(0).toInt(),
        0, 0
    )

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
