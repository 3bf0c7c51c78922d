/*
 * Shows the wallet screen: balances come from WalletViewModel's userInfoSubject, a help icon opens
 * an anchored tips popup, and four controls launch payment and record screens through
 * startAfterLogin. The click streams and the user-info stream are all subscribed in onViewCreated
 * and collected in compositeDisposable, while onResume signals balanceSubject. The class also
 * reports itself to the analytics SDK as the wallet screen through ScreenAutoTracker.
 */
package net.lorrefen.foxnovel.app.wallet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.internal.overlay.MarginOffset
import com.google.android.gms.measurement.internal.PayNavigator
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.WalletBinding
import util.dp
import group.deny.english.injection.RepositoryProvider
import group.deny.highlight.PopupHighlight as Highlight
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import app.feedback.data.UserInfo as User
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.epoxy_models.ViewClickDispatcher
import net.lorrefen.foxnovel.app.payment.log.PaymentLogActivity
import net.lorrefen.foxnovel.app.payment.premium.PremiumActivity
import net.lorrefen.foxnovel.app.search.ViewModelFactory
import net.lorrefen.foxnovel.app.subscribe.record.Function1Callback
import net.lorrefen.foxnovel.app.subscribe.record.SubscribeRecordActivity
import org.json.JSONObject
import app.location.PopupBuilder as HighlightParameter
import app.location.PopupPosition
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class WalletFragment : BaseBindingFragment<WalletBinding>(),
    ScreenAutoTracker {

    /**
     * Built on first access, which is in onViewCreated, and scoped to this fragment, so the same
     * WalletViewModel comes back after a configuration change for as long as the fragment's
     * ViewModelStore lives.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(9))[WalletViewModel::class.java]
    }

    private val compositeDisposable = CompositeDisposable()

    override fun getScreenUrl(): String = "wallet"

    /**
     * The backslash makes the key the literal text $title rather than a Kotlin string template.
     */
    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "wallet")

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the signal reaches the view model each time
        // the user comes back, for example from a screen opened by the buttons below.
        viewModel.balanceSubject.onNext(1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener(
            ViewClickDispatcher(
                this,
                24
            )
        )

        // throttleFirst passes only the first click in each 300 ms window: taps at 0 ms and 150 ms
        // show one popup, and a tap at 320 ms shows another. The same throttle guards each click
        // stream below.
        compositeDisposable.add(
            binding.ivWalletHelp.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(Function1Callback(3) {
                    Highlight(this)
                        .apply {
                            append {
                                HighlightParameter().apply {
                                    setHighLightView(binding.ivWalletHelp)
                                    tipsViewId = R.layout.pop_account_center_balance_tips_top
                                    setConstraints(PopupPosition.of(PopupPosition.top))
                                    setMarginOffset(MarginOffset(0, (-5).dp.toInt(), (-7).dp.toInt(), 0, 9))
                                }
                            }
                        }
                        .setEnableHighlight(false)
                        .setInterceptBackPressed(true)
                        .show()
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )

        compositeDisposable.add(
            binding.btnTopUp.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(Function1Callback(4) {
                    startAfterLogin {
                        val intent = PayNavigator.payIntent(requireContext(), false, null, null, 62).apply {
                            putExtra("source_page", "wallet")
                        }
                        startActivity(intent)
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )

        compositeDisposable.add(
            binding.llTopupHistory.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(Function1Callback(5) {
                    startAfterLogin {
                        // requireContext is read when the block runs, so it throws
                        // IllegalStateException if the fragment is no longer attached by then.
                        val context = requireContext()
                        context.startActivity(
                            Intent(
                                context,
                                PaymentLogActivity::class.java
                            )
                        )
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )

        compositeDisposable.add(
            binding.llVouchersHistory.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(Function1Callback(6) {
                    startAfterLogin {
                        val context = requireContext()
                        context.startActivity(
                            Intent(
                                context,
                                PremiumActivity::class.java
                            )
                        )
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )

        compositeDisposable.add(
            binding.llMyUnlock.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(Function1Callback(7) {
                    startAfterLogin {
                        val context = requireContext()
                        context.startActivity(
                            Intent(
                                context,
                                SubscribeRecordActivity::class.java
                            )
                        )
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )

        // hide() stops this side from casting the stream back to the view model's subject, and
        // observeOn moves delivery to the main thread because setUpUser writes to views. An item
        // that is not a User fails the cast, and the error goes to ON_ERROR_MISSING, which ends
        // this subscription.
        compositeDisposable.add(
            viewModel.userInfoSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Function1Callback(2) { setUpUser(it as User) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )
    }

    /**
     * attachToRoot is false: parent only supplies layout params, and the fragment framework
     * attaches the returned root itself.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): WalletBinding =
        WalletBinding.bind(inflater.inflate(R.layout.fragment_wallet_layout, parent, false))

    override fun onDestroyView() {
        // clear() disposes the current subscriptions but leaves the container open, so
        // onViewCreated can add new ones if the view is rebuilt. dispose() would reject later
        // additions.
        compositeDisposable.clear()
        super.onDestroyView()
    }


    private fun setUpUser(userInfo: User) {
        // The balance texts are written only when RepositoryProvider reports a positive bookshelf
        // count. Otherwise the views keep their earlier text, and each value is shown in its plain
        // string form.
        if (RepositoryProvider.getBookshelfCount() > 0) {
            binding.tvCoinValue.text = "${userInfo.coin}"
            binding.tvVoucherValue.text = "${userInfo.voucher}"
            binding.tvGemsValue.text = "${userInfo.gems}"
        }
    }
}
