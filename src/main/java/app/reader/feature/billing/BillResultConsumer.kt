package app.reader.feature.billing

import android.content.Intent
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.state.ComponentResource
import app.state.ErrorState
import app.state.SuccessState
import io.reactivex.functions.Consumer
import net.lorrefen.foxnovel.billing.SingleBillDelegateFragment

/**
 * A completed (or failed) purchase ends the wait; a failure is told to the user. A completed sku
 * is broadcast as the app's other purchases are, so a web page that asked for it is called back.
 */
class BillResultConsumer(private val fragment: SingleBillDelegateFragment) : Consumer<ComponentResource<*>> {
    override fun accept(result: ComponentResource<*>) {
        fragment._loading.dismiss()
        val state = result.state
        if (state == SuccessState && fragment.isAdded) {
            LocalBroadcastManager.getInstance(fragment.requireContext().applicationContext)
                .sendBroadcast(Intent("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS").putExtra("sku", result.data as String))
        }
        if (state is ErrorState && fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), state.message, Toast.LENGTH_SHORT).show()
        }
    }
}
