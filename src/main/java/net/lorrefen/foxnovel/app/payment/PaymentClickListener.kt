package net.lorrefen.foxnovel.app.payment

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.disposables.Disposable

// Click listener for the payment page: type 0 goes back, any other type reloads the page data.
class PaymentClickListener(
    private val fragment: PaymentFragment,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // activity is null once the fragment is detached; the back click then does nothing
                // but is still tracked.
                fragment.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                val viewModel = fragment.getViewModel()
                // Drop the previous load before starting a new one
                viewModel.loadDisposable?.let { viewModel.disposables.remove(it as Disposable) }
                viewModel.loadData()
                // Tracking runs after loadData, so an exception while loading skips the click
                // event.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
