package app.reader.feature.billing

import android.widget.Toast
import app.state.ComponentResource
import app.state.ErrorState
import io.reactivex.functions.Consumer
import net.lorrefen.foxnovel.billing.SingleBillDelegateFragment

/** A completed (or failed) purchase ends the wait; a failure is told to the user. */
class BillResultConsumer(private val fragment: SingleBillDelegateFragment) : Consumer<ComponentResource<*>> {
    override fun accept(result: ComponentResource<*>) {
        fragment._loading.dismiss()
        val state = result.state
        if (state is ErrorState && fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), state.message, Toast.LENGTH_SHORT).show()
        }
    }
}
