/*
 * One class that fills three roles, each casting owner to the class it needs. As an
 * ObservableOnSubscribe it emits the remote view model's local history. As a swipe-refresh
 * listener it reloads the fragment's remote or local history depending on sign-in. As a toolbar
 * menu listener it enters edit mode. An owner of the wrong class throws ClassCastException only
 * when a role that needs another class is used.
 */
package net.lorrefen.foxnovel.app.history

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.R
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class HistoryEventListener(private val owner: Any) : Toolbar.OnMenuItemClickListener,
    SwipeRefreshLayout.OnRefreshListener, ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // Emits one value and never calls onComplete, so subscribers get a single item and the
        // stream stays open.
        emitter.onNext((owner as HistoryRemoteViewModel).repository.getLocalHistory())
    }

    override fun onRefresh() {
        val fragment = owner as HistoryFragment
        fragment.let {
            if (RepositoryProvider.userId() > 0) {
                fragment.remoteViewModel.refresh()
            } else {
                fragment.localViewModel.requestHistory()
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = owner as HistoryFragment
        // An empty list disables every menu action, including edit; returning false leaves the
        // item unhandled.
        return if (fragment.adapter.data.size == 0) {
            SensorsDataAutoTrackHelper.trackMenuItem(item)
            false
        } else if (item.itemId == R.id.history_manager_edit) {
            fragment.setEditMode(true)
            SensorsDataAutoTrackHelper.trackMenuItem(item)
            true
        } else {
            SensorsDataAutoTrackHelper.trackMenuItem(item)
            false
        }
    }

}
