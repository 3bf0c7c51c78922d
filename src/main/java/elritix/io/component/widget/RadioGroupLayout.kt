package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout

/**
 * A layout whose checkable descendants, at any depth, act as one radio group: checking one
 * unchecks the others, and a change of the checked id is reported to the listener.
 */
class RadioGroupLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(selected: Int)
    }

    private var listener: OnCheckedChangeListener? = null
    var checkedId = View.NO_ID
        private set

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        buttons(this).forEach { button -> button.setOnClickListener { setChecked(it.id) } }
    }

    fun setChecked(id: Int) {
        buttons(this).forEach { it.isChecked = it.id == id }
        if (checkedId != id) {
            checkedId = id
            listener?.onCheckedChanged(id)
        }
    }

    private fun buttons(group: ViewGroup): List<CompoundButton> = (0 until group.childCount).flatMap {
        when (val child = group.getChildAt(it)) {
            is CompoundButton -> listOf(child)
            is ViewGroup -> buttons(child)
            else -> emptyList()
        }
    }
}
