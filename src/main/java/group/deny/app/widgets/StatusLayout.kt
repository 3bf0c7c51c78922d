package group.deny.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import net.lorrefen.foxnovel.R

/**
 * Shows its own children (the content) or, in their place, a loading, empty or error view, each
 * inflated from its layout the first time it is needed.
 */
class StatusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class State { CONTENT, LOADING, EMPTY, ERROR }

    private var state = State.CONTENT
    private val stateViews = HashMap<State, View>()

    fun getState(): State = state

    fun setState(state: State, animate: Boolean) {
        this.state = state
        if (state != State.CONTENT) stateView(state)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val owner = stateViews.entries.firstOrNull { it.value === child }?.key ?: State.CONTENT
            child.visibility = if (owner == state) VISIBLE else GONE
        }
    }

    fun showContent() = setState(State.CONTENT, false)

    fun showLoading() = setState(State.LOADING, false)

    /** The view with this id in the given state's view (in the content for CONTENT). */
    fun getView(state: State, id: Int): View =
        if (state == State.CONTENT) findViewById(id) else stateView(state).findViewById(id)

    /** The shelf's name for getView. */
    fun findStateView(state: State, id: Int): View = getView(state, id)

    /** Shows the content; the state views keep what the screen set on them (texts, retry listeners). */
    fun reset() {
        setState(State.CONTENT, false)
    }

    /** A retry shows the loading view while the content loads again. */
    fun retry() = showLoading()

    private fun stateView(state: State): View = stateViews.getOrPut(state) {
        val layout = when (state) {
            State.LOADING -> R.layout.status_loading
            State.EMPTY -> R.layout.status_empty
            else -> R.layout.status_error
        }
        LayoutInflater.from(context).inflate(layout, this, false).also {
            it.visibility = GONE
            addView(it)
        }
    }
}
