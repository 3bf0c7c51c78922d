package lib.app.core.feature.mine

import android.content.Intent
import android.view.View
import app.feedback.data.MessageState
import app.feedback.data.UserInfo
import app.feedback.data.VipInfo
import app.ui.decoration.BannerClickListener
import com.bumptech.glide.Glide
import com.elritix.domain.model.ActOperation
import deeplink.DeepLinkHandler
import io.reactivex.functions.Consumer
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.help.FeedBackActivity
import net.lorrefen.foxnovel.app.mine.BASEURL_VIP_CENTER
import net.lorrefen.foxnovel.app.mine.MineFragment
import net.lorrefen.foxnovel.app.mine.RatingDialog
import net.lorrefen.foxnovel.app.rewards.RewardsActivity
import net.lorrefen.foxnovel.app.settings.SettingsActivity
import net.lorrefen.foxnovel.app.wallet.WalletActivity
import net.lorrefen.foxnovel.app.web.ActWebActivity
import net.lorrefen.foxnovel.startAfterLogin

// The account tab's (MineFragment's) click actions and data observers.

/** The wallet entry: the wallet once signed in, else the login screen. */
class WalletAction(private val fragment: MineFragment) : Consumer<Unit> {
    override fun accept(t: Unit) = fragment.startAfterLogin(title = "mine") {
        fragment.startActivity(Intent(fragment.requireContext(), WalletActivity::class.java))
    }
}

/** The rewards entry: the rewards page once signed in, else the login screen. */
class RewardsAction(private val fragment: MineFragment) : Consumer<Unit> {
    override fun accept(t: Unit) = fragment.startAfterLogin(title = "mine") {
        fragment.startActivity(Intent(fragment.requireContext(), RewardsActivity::class.java))
    }
}

/** The help centre row opens the help and feedback screen. */
class HelpCenterAction(private val fragment: MineFragment) : Consumer<Unit> {
    override fun accept(t: Unit) = fragment.startActivity(Intent(fragment.requireContext(), FeedBackActivity::class.java))
}

class SettingAction(private val fragment: MineFragment) : Consumer<Unit> {
    override fun accept(t: Unit) = fragment.startActivity(Intent(fragment.requireContext(), SettingsActivity::class.java))
}

class RatingAction(private val fragment: MineFragment) : Consumer<Unit> {
    override fun accept(t: Unit) = RatingDialog().show(fragment.parentFragmentManager, "RatingDialog")
}

/** The VIP entry opens the VIP centre page once signed in. */
class VipActionClick(private val fragment: MineFragment) : Consumer<Unit> {
    override fun accept(t: Unit) = fragment.startAfterLogin(title = "mine") {
        ActWebActivity.launch(fragment.requireContext(), BASEURL_VIP_CENTER)
    }
}

/** A banner page opens its activity's link. */
class ItemClickAction(private val fragment: MineFragment) : BannerClickListener {
    override fun onBannerItemClick(position: Int, item: Any?) {
        val act = item as? ActOperation ?: return
        DeepLinkHandler().handle(fragment.requireContext(), act.url, "mine")
    }
}

/** Runs once, on the first draw of the tab, and records it. */
class PreDrawAction(private val view: View, private val fragment: MineFragment) : Runnable {
    override fun run() {
        fragment.viewModel.settings.setFirstDrawDone()
    }
}

/** The signed-in user fills the header: nickname, id and avatar. */
class UserObserver(private val fragment: MineFragment) : Consumer<UserInfo> {
    override fun accept(user: UserInfo) {
        if (fragment.isViewDestroyed()) return
        val header = fragment.binding.headerView
        fragment.setLoginState(true)
        header.accountCenterHeaderNick.text = user.nick.ifEmpty { fragment.getString(R.string.mine_bookworm) }
        fragment.accountIdView.text = user.id.toString()
        Glide.with(fragment).load(user.avatarUrl).placeholder(R.drawable.ic_default_account_avatar)
            .error(R.drawable.ic_default_account_avatar).into(header.accountCenterHeaderAvatar)
    }
}

/** Unread messages mark the messages row. */
class BadgeObserver(private val fragment: MineFragment) : Consumer<Any?> {
    override fun accept(badge: Any?) {
        if (fragment.isViewDestroyed()) return
        val unread = (badge as? MessageState)?.notice?.show == true
        fragment.binding.message.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (unread) R.drawable.bg_shelf_drop_dot_red else 0, 0
        )
    }
}

/** The tab's activities fill the banner; the banner hides when there are none. */
class OperationObserver(private val fragment: MineFragment) : Consumer<Any> {
    override fun accept(operations: Any) {
        if (fragment.isViewDestroyed()) return
        val list = (operations as? app.feedback.data.ActBanner)?.operations
            ?: (operations as? com.elritix.data.network.model.ActOperationListModel)?.data?.map(org.spongycastle.i18n.ModelMappers::toActOperation)
            ?: (operations as? List<*>)?.filterIsInstance<ActOperation>().orEmpty()
        val banner = fragment.binding.banner
        banner.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        banner.imageOptions.placeholderRes = R.drawable.banner_placeholder
        banner.setData(list.map { fragment.BannerItem(it) })
    }
}

/** The user's last sign-in method picks the small icon on the avatar. */
class LoginMethodObserver(private val fragment: MineFragment) : Consumer<Any> {
    override fun accept(users: Any) {
        if (fragment.isViewDestroyed()) return
        val last = (users as? List<*>)?.firstOrNull() as? UserInfo ?: return
        val icon = fragment.avatarIcons.getOrNull(last.loginType) ?: return
        fragment.binding.headerView.accountCenterHeaderIdLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    }
}

/** The VIP entry reads "VIP" for members and invites the others to join. */
class VipInfoObserver(private val fragment: MineFragment) : Consumer<VipInfo> {
    override fun accept(info: VipInfo) {
        if (fragment.isViewDestroyed()) return
        fragment.binding.tvVipAction.text = fragment.getString(
            if (info.isVip) R.string.account_center_is_vip_action else R.string.account_center_not_vip_action
        )
    }
}
