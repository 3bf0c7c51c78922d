/*
 * Drives the reader fragment's login UI from a ComponentResource stream: a loading dialog while
 * signing in, then a toast, analytics and a data refresh on success, or an error toast and failure
 * tracking on error. The pair in data carries a Boolean that picks register or login tracking and
 * a String that is handed to analytics.
 */
package app.framework.common.ui.reader_group

import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import com.elritix.data.DataUtils
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R

internal class LoginResultConsumer(private val fragment: WelvaNoFragment) : (ComponentResource<Pair<Boolean, String>?>) -> Unit {
    override fun invoke(result: ComponentResource<Pair<Boolean, String>?>) {
        val data = result.data
        when (val state = result.state) {
            // The dialog shown here is dismissed only by the success and error branches; any other
            // state leaves it showing.
            LoadingState -> {
                val msg = fragment.getString(R.string.sign_in_signing)
                fragment.loadingDialog.setMessage(msg)
                fragment.loadingDialog.show()
            }

            SuccessState -> {
                fragment.loadingDialog.dismiss()
                val msg = fragment.getString(R.string.login_successful)
                AppUtils.toast(fragment.requireContext(), msg)
                com.bumptech.glide.EventLoggers.logLogin()
                fragment.socialLoginViewModel.getUser()?.let {
                    SensorsAnalytics.loginUser(it.id)
                }
                data?.let {
                    // A true first value tracks a registration; false tracks a successful login
                    // with the "reader" source.
                    if (it.first) {
                        SensorsAnalytics.trackRegister(it.second)
                    } else {
                        SensorsAnalytics.trackLogin(it.second, "reader", null, true)
                    }
                }
                AppUtils.sendLoginBroadcast(fragment.requireContext())
                // The state helper is reset, then chapters and the payment account are requested
                // again.
                fragment.stateHelper.reset()
                fragment.readerViewModel.getChapters()
                fragment.paymentViewModel.getAccount()
            }

            is ErrorState -> {
                fragment.loadingDialog.dismiss()
                val msg = androidx.work.ErrorMessages.errorText(fragment.requireContext(), state.message, state.code)
                AppUtils.toast(fragment.requireContext(), msg)
                val code = state.code
                // -1 and -2 are tagged with the "n~" prefix, every other code with "s~"
                val failReason = if (code == -2 || code == -1) DataUtils.formatCode(code, "n~") else DataUtils.formatCode(code, "s~")
                // Failure is tracked only when data is present; with null data no analytics event
                // is sent.
                data?.let {
                    SensorsAnalytics.trackLogin(it.second, "reader", failReason, false)
                }
            }

            else -> {}
        }
    }
}
