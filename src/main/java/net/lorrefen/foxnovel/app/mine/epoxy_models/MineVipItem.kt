/*
 * Epoxy model for a VIP card. When vip is set, bind fills the subtitle from its description and
 * picks the action label by membership. It also makes the action button pass the link to listener.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models

import android.annotation.SuppressLint
import databinding.MineVipBinding
import app.feedback.data.VipInfo
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

@SuppressLint("NonConstantResourceId")
abstract class MineVipItem : ViewBindingEpoxyModelWithHolder<MineVipBinding>() {
    var vip: VipInfo? = null

    var listener: ((String) -> Unit)? = null

    override fun MineVipBinding.bind() {
        // With vip null, bind leaves the views as they were.
        vip?.let {
            vipSubTitle.text = it.description

            if (!it.isVip) {
                joinAction.text =
                    root.context.getString(R.string.account_center_not_vip_action)
            } else {
                joinAction.text =
                    root.context.getString(R.string.account_center_is_vip_action)
            }

            joinAction.setOnClickListener { _ ->
                listener?.invoke(it.link)
            }
        }
    }
}
