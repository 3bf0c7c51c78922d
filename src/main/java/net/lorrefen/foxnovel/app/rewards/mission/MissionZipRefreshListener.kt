package net.lorrefen.foxnovel.app.rewards.mission

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

// Used both as the zip function of the mission page request (target is a Function2)
// and as the pull-to-refresh listener of MissionFragment (target is the fragment).
class MissionZipRefreshListener(val target: Any) : SwipeRefreshLayout.OnRefreshListener, io.reactivex.functions.BiFunction<Any, Any, MissionPage> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(receiver: Any, arg: Any): MissionPage =
        (target as Function2<Any, Any, Any?>).invoke(receiver, arg) as MissionPage

    /**
     * Each pull-to-refresh reissues the mission page request; the cast throws ClassCastException
     * when this wrapper holds a function instead of the fragment.
     */
    override fun onRefresh() {
        (target as MissionFragment).viewModel.requestMissionPage()
    }
}
