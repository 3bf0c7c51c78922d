package net.lorrefen.foxnovel.app.mine.epoxy_models

import app.feedback.data.VipInfo

/** What a tap on the me tab's top card reports to MineTopItem's listener or avatarListener. */
sealed class MineTopEvent {
    class OnClickVip(val vipInfo: VipInfo) : MineTopEvent()
    class OnClickTopUp : MineTopEvent()
    class OnClickAvatar : MineTopEvent()
    class OnClickWallet : MineTopEvent()
    class OnClickRewards : MineTopEvent()
}
