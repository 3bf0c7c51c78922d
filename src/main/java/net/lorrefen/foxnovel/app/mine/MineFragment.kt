/*
 * Builds the account screen. onViewCreated wires each header and list view's throttled click
 * stream to an action object that receives this fragment. It also subscribes observer objects to
 * the user, badge, operation, login-method and VIP streams on the main thread. onResume asks the
 * view models to refresh, and the results arrive through those subscriptions; when no one is
 * logged in, onResume resets the header itself. Every subscription goes into disposables and is
 * dropped in onDestroyView, so each new view gets a fresh set instead of stacking onto old ones.
 */
package net.lorrefen.foxnovel.app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import net.lorrefen.foxnovel.BaseBindingFragment as BaseFragment
import net.lorrefen.foxnovel.app.main.MainViewModel
import lib.app.core.feature.mine.BadgeObserver
import net.lorrefen.foxnovel.app.mine.HeaderViewAction as HeaderClickAction
import lib.app.core.feature.mine.HelpCenterAction
import lib.app.core.feature.mine.ItemClickAction
import lib.app.core.feature.mine.LoginMethodObserver
import net.lorrefen.foxnovel.app.mine.MessageAction as MessageClickAction
import net.lorrefen.foxnovel.app.mine.AccountCenterViewModel as MineViewModel
import lib.app.core.feature.mine.OperationObserver
import lib.app.core.feature.mine.PreDrawAction
import net.lorrefen.foxnovel.app.mine.PremiumLogAction as PremiumLogClickAction
import lib.app.core.feature.mine.RatingAction
import net.lorrefen.foxnovel.app.mine.RechargeLogAction as RechargeLogClickAction
import lib.app.core.feature.mine.RewardsAction
import lib.app.core.feature.mine.SettingAction
import net.lorrefen.foxnovel.app.mine.ShareAction as ShareClickAction
import net.lorrefen.foxnovel.app.mine.UnlockedAction as UnlockedClickAction
import lib.app.core.feature.mine.UserObserver
import lib.app.core.feature.mine.VipActionClick
import lib.app.core.feature.mine.VipInfoObserver
import net.lorrefen.foxnovel.app.mine.VipInfoViewModel as VipViewModel
import lib.app.core.feature.mine.WalletAction
import net.lorrefen.foxnovel.app.mine.WriteStoryAction as WriteStoryClickAction
import net.lorrefen.foxnovel.R
import org.spongycastle.math.ec.custom.sec.GlideHelpers
import reader.kit.ui.databinding.MineFragBinding
import com.elritix.domain.model.ActOperation as Act
import elritix.io.component.widget.BannerView

class MineFragment : BaseFragment<MineFragBinding>() {
    var isLoaded = false
    var cachedText: String? = null

    /**
     * Scoped to the activity, so the same instance is shared with anything else that uses
     * requireActivity(). It is built on first access, which must come after the fragment is
     * attached or requireActivity() throws.
     */
    private val mainViewModel by lazy {
        ViewModelProvider(requireActivity(), MainViewModel.Factory()).get(MainViewModel::class.java)
    }
    /**
     * Scoped to this fragment and public, so action classes such as ShareAction can read the
     * current user from it.
     */
    val viewModel by lazy {
        ViewModelProvider(this, MineViewModel.Factory()).get(MineViewModel::class.java)
    }
    private val vipViewModel by lazy {
        ViewModelProvider(this, VipViewModel.Factory()).get(VipViewModel::class.java)
    }

    var needsRefresh = true
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MineFragBinding =
        MineFragBinding.bind(inflater.inflate(R.layout.mine_frag, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only while settings report the first draw as not done. The listener fires once just
        // before the view's next draw, then removes itself, and hands the view and this fragment
        // to PreDrawAction.
        if (!viewModel.settings.isFirstDrawDone()) {
            this.view?.let { OneShotPreDrawListener.add(it, PreDrawAction(it, this)) }
        }

        // wallet
        binding.headerView.ctlWallet.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe(WalletAction(this))
            .let { disposables.add(it) }

        // header
        val headerClick = binding.headerView.headerView.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe(HeaderClickAction(this))

        // rewards
        val rewardsDispose = binding.headerView.ctlRewards.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .doOnNext(RewardsAction(this))
            .subscribe()

        // recharge_log
        val rechargeLogDispose = binding.rechargeLog.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe(RechargeLogClickAction(this))

        // premium_log
        val premiumLogDispose = binding.premiumLog.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe(PremiumLogClickAction(this))

        // unlock_log
        val unlockedDispose = binding.unlocked.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe(UnlockedClickAction(this))

        // message
        val messageDispose = binding.message.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe(MessageClickAction(this))

        // share
        val shareDispose = binding.share.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe(ShareClickAction(this))

        // help center
        val helpCenterDispose = binding.helpCenter.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe(HelpCenterAction(this))

        // write story click
        val writeStoryDispose = binding.writeMyStory.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe(WriteStoryClickAction(this))

        // setting
        val settingDispose = binding.setting.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe(SettingAction(this))

        // As with every click stream here, throttleFirst(300 ms) lets the first click through and
        // drops the rest within the window. Clicks at 0, 100 and 350 ms run the action at 0 and
        // 350 only, so one tap burst cannot open a screen twice.
        val ratingDispose = binding.rating.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe(RatingAction(this))

        // banner
        binding.banner.setOnItemClickListener(ItemClickAction(this))

        // vip check
        val vipActClickDispose = binding.tvVipAction.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe(VipActionClick(this))

        // The wallet subscription was already added on its own above; these twelve complete the
        // set that onDestroyView clears.
        disposables.addAll(
            headerClick,
            rewardsDispose,
            rechargeLogDispose,
            premiumLogDispose,
            unlockedDispose,
            messageDispose,
            shareDispose,
            helpCenterDispose,
            settingDispose,
            ratingDispose,
            writeStoryDispose,
            vipActClickDispose
        )

        // hide() hides the source's identity so observers cannot cast it back. observeOn moves
        // delivery to the main thread because the observers update views. The results of the
        // requests made in onResume arrive here.
        viewModel.user.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UserObserver(this)).let { disposables.add(it) }
        mainViewModel.userBadge().observeOn(AndroidSchedulers.mainThread())
            .subscribe(BadgeObserver(this)).let { disposables.add(it) }

        viewModel.mActOperation.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe(OperationObserver(this)).let { disposables.add(it) }

        viewModel.mUsers.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoginMethodObserver(this)).let { disposables.add(it) }

        // Uses doOnNext with an empty subscribe(), so VipInfoObserver runs for each value. An
        // error has no onError callback and goes to RxJava's global error handler.
        vipViewModel._vipInfo.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext(VipInfoObserver(this))
            .subscribe()
            .let { disposables.add(it) }
    }

    /**
     * Drawable table read by position. Indices 0, 1 and 5 map to the transparent platform
     * background, and any index outside 0..6 would throw.
     */
    val avatarIcons = arrayOf(
        android.R.drawable.screen_background_light_transparent,
        android.R.drawable.screen_background_light_transparent,
        R.drawable.ic_user_info_line,
        R.drawable.ic_user_info_google,
        R.drawable.ic_user_info_facebook,
        android.R.drawable.screen_background_light_transparent,
        R.drawable.ic_user_info_email
    )

    /**
     * Runs on every return to the screen, not only the first, so user, VIP and main view model
     * data are re-requested each time.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getUserInfo()
        vipViewModel.getUserVip()
        mainViewModel.request()

        // The logged-out state is applied here at once instead of waiting on a stream. The default
        // avatar is also the placeholder and error image, so nothing else shows while loading or
        // on failure, and dontAnimate skips the transition.
        if (!viewModel.isLogin()) {
            setLoginState(false)
            GlideHelpers.with(this)
                .load(R.drawable.ic_default_account_avatar)
                .apply(
                    com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_default_account_avatar)
                        .error(R.drawable.ic_default_account_avatar)
                        .centerCrop()
                        .dontAnimate()
                )
                .into(binding.headerView.accountCenterHeaderAvatar)
            GlideHelpers.with(this)
                .load(R.drawable.ic_default_account_avatar)
                .apply(
                    com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_default_account_avatar)
                        .error(R.drawable.ic_default_account_avatar)
                        .centerCrop()
                        .dontAnimate()
                )
                .into(binding.headerView.accountCenterHeaderBackground)
            binding.headerView.accountCenterHeaderNick.text = getString(R.string.text_sign_in)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes every subscription added in onViewCreated so none keeps updating the destroyed
        // binding, and leaves the container ready for the next onViewCreated.
        disposables.clear()
    }

    /**
     * Logged in only shows the ID views and leaves the nickname untouched. Logged out hides them
     * with GONE, so they take no space, and shows the sign-in text.
     */
    fun setLoginState(isLogin: Boolean) {
        if (isLogin) {
            accountIdView.visibility = View.VISIBLE
            binding.headerView.accountCenterHeaderIdLabel.visibility = View.VISIBLE
        } else {
            accountIdView.visibility = View.GONE
            binding.headerView.accountCenterHeaderIdLabel.visibility = View.GONE
            binding.headerView.accountCenterHeaderNick.text = getString(R.string.text_sign_in)
        }
    }

    /**
     * Wraps one Act for the banner: the title comes from the Act, and getItem returns that same
     * Act so click handling can recover it.
     */
    inner class BannerItem(
        private val item: Act
    ) : BannerView.Entry {
        override fun getTitle(): String {
            return item.title
        }

        override fun getItem(): Any {
            return item
        }
    }

    /**
     * Resolved through binding on each access, so it points at the current view's ID text and is
     * never cached.
     */
    val accountIdView: TextView
        get() = binding.headerView.accountCenterHeaderId
}
