package net.lorrefen.foxnovel.app.mine.epoxy_models

/** What a tap on the me tab's menu rows (MineOtherItem) reports to its listener. */
sealed class MineMenuEvent {
    class OnClickRating : MineMenuEvent()
    class OnClickShare : MineMenuEvent()
    class OnClickHelpCenter : MineMenuEvent()
    class OnClickSetting : MineMenuEvent()
}
