/*
 * Base for fragments that show ads through a headless AdDelegateFragment child. onCreate attaches
 * this fragment as the child's event listener. The child is created from createItems the first
 * time; after recreation, the restored child is reused. Subclasses may override only the rewarded
 * and closed callbacks; the other ad callbacks are fixed no-ops.
 */
package net.lorrefen.foxnovel

import androidx.viewbinding.ViewBinding
import android.os.Bundle
import androidx.fragment.app.commit
import com.google.android.gms.measurement.internal.x_2
import group.deny.ad.admob.AdDelegateFragment
import group.deny.ad.admob.AdEventListener
import net.lorrefen.foxnovel.ads.LoadingState

abstract class AdBaseFragment<VB : ViewBinding> : BaseBindingFragment<VB>(), AdEventListener {

    lateinit var adsDelegateFragment: AdDelegateFragment

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a configuration change the child fragment manager restores the delegate under this
        // tag. Reusing it avoids adding a second delegate, and the listener is set again because
        // the restored delegate has no reference to this new fragment.
        val fragment = childFragmentManager.findFragmentByTag("AdDelegateFragment")
        if (fragment == null) {
            adsDelegateFragment = AdDelegateFragment.newInstance(createItems())
            adsDelegateFragment.setListener(this)
            childFragmentManager.commit {
                // Container id 0 adds the delegate without a view.
                add(0, adsDelegateFragment, "AdDelegateFragment")
            }
        } else {
            adsDelegateFragment = fragment as AdDelegateFragment
            adsDelegateFragment.setListener(this)
        }
    }

    abstract fun createItems(): ArrayList<String>

    override fun onAdRewarded(i: Int, page: String) {}
    override fun onAdClosed(page: String) {}
    final override fun onPreloadStateChanged(loadingState: LoadingState) {}
    final override fun onAdShown(page: String) {}
    final override fun onLoadingStateChanged(loadingState: LoadingState) {}
}
