/*
 * Binds an account header card: the top-up value label, two avatar views, nickname, login-method
 * badge, user id, reward red dot, VIP texts, and click handlers. The login state chooses between
 * the user's data and a signed-out default. A local isRed flag carries the reward read state from
 * that step into the later red-dot step, so the two blocks must stay in that order. Buttons report
 * integer codes through listener, while the avatar reports a MineTopEvent through avatarListener.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import app.binding.AccountCenterBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.feedback.data.BadgeInfo
import app.feedback.data.UserInfo
import app.feedback.data.VipInfo
import kotlin.jvm.functions.Function1
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = 2131427863)
public abstract class MineTopItem : ViewBindingEpoxyModelWithHolder<AccountCenterBinding>() {
    @EpoxyAttribute
    @JvmField
    var isLoggedIn: Boolean = false

    @EpoxyAttribute
    @JvmField
    var userInfo: UserInfo? = null

    @EpoxyAttribute
    @JvmField
    var rewardInfo: BadgeInfo? = null

    @EpoxyAttribute
    @JvmField
    var signInInfo: BadgeInfo? = null

    @EpoxyAttribute
    @JvmField
    var topUpValue: Int = 0

    @EpoxyAttribute
    @JvmField
    var avatarListener: Function1<MineTopEvent, Unit>? = null

    @EpoxyAttribute
    @JvmField
    var vipInfo: VipInfo? = null

    @EpoxyAttribute
    @JvmField
    var listener: Function1<Int, Unit>? = null

    /**
     * Indexed by user.loginType to choose the image shown in bgLoginMethod. loginType must be from
     * 0 to 6, or the lookup throws ArrayIndexOutOfBoundsException. Entries 0, 1 and 5 use the
     * platform's screen_background_light_transparent drawable.
     */
    @JvmField
    val avatarIcons = arrayOf(
        android.R.drawable.screen_background_light_transparent,
        android.R.drawable.screen_background_light_transparent,
        R.drawable.ic_user_info_line,
        R.drawable.ic_user_info_google,
        R.drawable.ic_user_info_facebook,
        android.R.drawable.screen_background_light_transparent,
        R.drawable.ic_user_info_email
    )

    override fun AccountCenterBinding.bind() {
        // The label is shown only for a positive value, but its text is formatted on every bind,
        // so a value of 0 is still formatted as "0".
        this.topUpValue.isVisible = this@MineTopItem.topUpValue > 0

        this.topUpValue.text =
            rootView.context.getString(R.string.mint_top_up_value).format("${this@MineTopItem.topUpValue}")

        // isRed holds rewardRead when a user is present and true in every other case, and the
        // red-dot block below reads it.
        var isRed = false
        this.run {
            // When logged in with a null userInfo, only isRed is set; none of the header views
            // change.
            if (isLoggedIn) {
                val user = userInfo
                if (user != null) {
                    accountCenterHeaderId.isVisible = true
                    bgLoginMethod.isVisible = true
                    Glide.with(accountCenterHeaderAvatar).load(user.avatarUrl)
                        .apply(
                            RequestOptions().placeholder(R.drawable.ic_default_account_avatar)
                                .error(R.drawable.ic_default_account_avatar).centerCrop().dontAnimate()
                        )
                        .into(accountCenterHeaderAvatar)
                    Glide.with(accountCenterHeaderAvatarTwo).load(user.avatarUrl)
                        .apply(
                            RequestOptions().placeholder(R.drawable.ic_default_account_avatar)
                                .error(R.drawable.ic_default_account_avatar).centerCrop().dontAnimate()
                        )
                        .into(accountCenterHeaderAvatarTwo)
                    // A null or empty nick falls back to the mine_bookworm string, but a blank
                    // nick such as " " is kept.
                    accountCenterHeaderNick.text = user.nick.takeUnless { it.isNullOrEmpty() } ?: rootView.context.getString(R.string.mine_bookworm)
                    bgLoginMethod.setImageResource(avatarIcons[user.loginType])
                    accountCenterHeaderId.text = rootView.context.getString(R.string.mine_user_id).format(user.id)
                    val readState = user.rewardRead
                    // If rewardRead is false, the dot is shown and isRed becomes false. If
                    // rewardRead is true, the dot is hidden and isRed becomes true.
                    earnRewardsRedDot.isVisible = !readState
                    isRed = readState
                } else {
                    isRed = true
                }
            } else {
                accountCenterHeaderId.isVisible = false
                bgLoginMethod.isVisible = false
                accountCenterHeaderNick.text = rootView.context.getString(R.string.text_sign_in)
                // When logged out, both avatar views load the default avatar resource itself as a
                // Drawable, with the same placeholder and error options as the logged-in loads.
                Glide.with(accountCenterHeaderAvatar).`as`(Drawable::class.java).load(R.drawable.ic_default_account_avatar)
                    .apply(
                        RequestOptions().placeholder(R.drawable.ic_default_account_avatar)
                            .error(R.drawable.ic_default_account_avatar).centerCrop().dontAnimate()
                    )
                    .into(accountCenterHeaderAvatar)
                Glide.with(accountCenterHeaderAvatarTwo).`as`(Drawable::class.java).load(R.drawable.ic_default_account_avatar)
                    .apply(
                        RequestOptions().placeholder(R.drawable.ic_default_account_avatar)
                            .error(R.drawable.ic_default_account_avatar).centerCrop().dontAnimate()
                    )
                    .into(accountCenterHeaderAvatarTwo)
                accountCenterHeaderNick.text = rootView.context.getString(R.string.text_sign_in)
                isRed = true
            }
        }?.also {
            if (signInInfo != null) {
                if (signInInfo?.show ?: false) {
                    this.earnRewardsRedDot.isVisible = true
                } else {
                    this.earnRewardsRedDot.isVisible = !isRed
                }
            }
            if (rewardInfo != null) {
                if (rewardInfo?.show ?: false || signInInfo?.show ?: false) {
                    this.earnRewardsRedDot.isVisible = true
                } else {
                    this.earnRewardsRedDot.isVisible = !isRed
                }
            }
        }

        // If vipInfo is null, neither VIP text is set and this bind gives clickVip no click
        // listener.
        vipInfo?.also { vip ->
            tvVipDescribe.text = vip.description
            if (!vip.isVip) {
                tvVipAction.text =
                    rootView.context.getString(R.string.account_center_not_vip_action)
            } else {
                tvVipAction.text = rootView.context.getString(R.string.account_center_is_vip_action)
            }
            clickVip.setOnClickListener {
                val event: Function1<Int, Unit>? = listener
                if (event != null) {
                    event.invoke(
                        CLICK_VIP_CENTER
                    )
                }
            }
        }

        this.topUpView.setOnClickListener {
            listener?.invoke(
                CLICK_TOP_UP
            )
        }

        // The accountCenterHeaderAvatar area, with the name beside it, reports to avatarListener. All other buttons report to listener.
        this.accountCenterHeaderAvatar.setOnClickListener {
            avatarListener?.invoke(
                MineTopEvent.OnClickAvatar()
            )
        }
        this.accountCenterHeaderNick.setOnClickListener { accountCenterHeaderAvatar.performClick() }

        // topUpView and ctlWallet both send CLICK_TOP_UP, so the receiver cannot tell them apart.
        this.ctlWallet.setOnClickListener {
            listener?.invoke(
                CLICK_TOP_UP
            )
        }

        this.ctlRewards.setOnClickListener {
            listener?.invoke(
                CLICK_DAILY_COIN
            )
        }
    }

    /** The VIP entry's click with its link, as the shared click listener sends it: the VIP centre opens. */
    val vipListener: (String) -> Unit get() = { listener?.invoke(CLICK_VIP_CENTER) }
}

// The click codes the me tab's item listener (EpoxyItemClickListener) opens pages by.
private const val CLICK_DAILY_COIN = 10
private const val CLICK_VIP_CENTER = 11
private const val CLICK_TOP_UP = 12
