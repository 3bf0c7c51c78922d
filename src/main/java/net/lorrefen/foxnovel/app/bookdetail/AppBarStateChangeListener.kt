package net.lorrefen.foxnovel.app.bookdetail

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    private var state: State = State.IDLE

    /**
     * The offset is 0 when fully expanded and grows negative while collapsing; once its size
     * reaches totalScrollRange, the bar counts as collapsed.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        val newState: State = when {
            i == 0 -> {
                // Expanded
                State.EXPANDED
            }
            abs(i) >= appBarLayout.totalScrollRange -> {
                // Collapsed
                State.COLLAPSED
            }
            else -> {
                // Somewhere in between
                // By default consider it intermediate
                State.IDLE
            }
        }
        // Notifies only on a change. Because the starting state is IDLE, a first callback at an
        // in-between offset stays silent.
        if (state != newState) {
            onStateChanged(appBarLayout, newState)
        }
        state = newState
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /** The ranking tab's form: a listener from a block that gets the state as one of these codes (its ordinal). */
    companion object {
        const val EXPANDED = 0
        const val COLLAPSED = 1
        const val IDLE = 2

        operator fun invoke(block: (AppBarLayout, Int) -> Unit) = object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) = block(appBarLayout, state.ordinal)
        }
    }

}
