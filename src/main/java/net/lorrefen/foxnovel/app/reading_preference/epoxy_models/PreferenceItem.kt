/*
 * A view that shows one group's preferences as chips in a flow layout and reports taps to a
 * listener. The owner sets list and listener, then calls renderItems. Each call rebuilds all chips
 * from list.
 */
package net.lorrefen.foxnovel.app.reading_preference.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.binding.RecommendHomeToptagsNewBinding
import com.airbnb.epoxy.ModelView
import model.ReadingPreference
import net.lorrefen.foxnovel.R

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PreferenceItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * lateinit: renderItems throws if it is called before list is set.
     */
    lateinit var list: List<ReadingPreference>
    var listener: ((item: ReadingPreference) -> Boolean) ?= null

    /**
     * The layout is inflated and attached on first access, so it is added only once per view
     * instance.
     */
    private val binding : RecommendHomeToptagsNewBinding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.recommend_home_toptags_new, this, false)
        addView(view)
        RecommendHomeToptagsNewBinding.bind(view)
    }

    fun renderItems() {

        // Clearing the old chips first stops repeated renders from stacking duplicates.
        binding.rootFlowLayout.removeAllViews()

        list.forEach {
            val view = LayoutInflater.from(context).inflate(R.layout.item_preference, binding.rootFlowLayout, false)

            val preTxt = view.findViewById<TextView>(R.id.tv_preference)
            val preChk = view.findViewById<AppCompatImageView>(R.id.imv_checked)

            preTxt.text = it.name
            // State 1 marks a selected item: its text is selected and the check mark is shown.
            // INVISIBLE rather than GONE keeps unselected chips the same size.
            preTxt.isSelected = it.state == 1

            if (it.state == 1) {
                preChk.visibility = View.VISIBLE
            } else {
                preChk.visibility = View.INVISIBLE
            }

            binding.rootFlowLayout.addView(view)
        }

        // The position passed to this callback is used as an index into list. That works because
        // the children were added in list order. The listener's Boolean result is ignored here.
        binding.rootFlowLayout.setItemClickListener {
            listener?.invoke(list[it])
        }
    }

}
