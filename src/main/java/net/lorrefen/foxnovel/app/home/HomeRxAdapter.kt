/*
 * Adapts a Kotlin lambda, or for onRefresh a HomeFragment, to RxJava's Consumer, Function and
 * Predicate and to SwipeRefreshLayout's refresh listener, so HomeViewModel's streams and the
 * fragment's pull-to-refresh can share one callback class.
 */
package net.lorrefen.foxnovel.app.home

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.binding.HomePageBinding
import app.state.ComponentResource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function as RxFunction
import io.reactivex.functions.Predicate

// `kind` tells which callback shape `target` holds and how its result is cast.
class HomeRxAdapter(val target: Any, val kind: Int) : Consumer<Any?>, RxFunction<Any?, Any?>, Predicate<Any?>, SwipeRefreshLayout.OnRefreshListener {

    override fun accept(p0: Any?) {
        when (kind) {
            // Both branches invoke target the same way, so accept behaves the same for every kind.
            0 -> (target as (Any?) -> Unit).invoke(p0)
            else -> (target as (Any?) -> Unit).invoke(p0)
        }
    }

    override fun apply(p0: Any?): Any? {
        return when (kind) {
            // Kinds 8, 11, 13 and 15 must return a ComponentResource and any other kind a List; a
            // result of the wrong type throws ClassCastException.
            8, 11, 13, 15 -> WelvaNoUtils.invokeFunction(target as (Any?) -> Any, "\$tmp0", p0, "p0", p0) as ComponentResource<*>
            else -> WelvaNoUtils.invokeFunction(target as (Any?) -> Any, "\$tmp0", p0, "p0", p0) as List<*>
        }
    }

    override fun onRefresh() {
        // Throws unless target is a HomeFragment; the cast also smart-casts target for the lines
        // below.
        target as HomeFragment
        (target.binding!! as HomePageBinding).refreshLayout.isRefreshing = true
        target.loadMoreListener.setHasMoreData(true)
        target.homeController.refreshData()
        val viewModel = target.getHomeViewModel()
        // Paging and pending requests are reset and the tag cache is emptied before the forced
        // reload, so tag links are searched again.
        viewModel.onCleared()
        viewModel.tagBooksCache.clear()
        viewModel.requestHomeData(true)
    }

    override fun test(p0: Any?): Boolean {
        return WelvaNoUtils.invokeFunction(target as (Any?) -> Any, "\$tmp0", p0, "p0", p0) as Boolean
    }
}
