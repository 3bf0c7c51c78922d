/*
 * Builds the Epoxy list for the account screen from state that setter calls push in. Each setter
 * stores its value and calls requestModelBuild. buildModels then adds rows in a fixed order: a top
 * item, an optional activity banner, a grouped row of shortcut items, a second fixed item, the
 * recommendation feed and at most one load-more footer. Every click goes through onItemClicked,
 * which forwards a numeric code and an optional payload to the registered
 * EpoxyOnItemClickListener. The companion helpers make chosen rows full-span when the list uses a
 * StaggeredGridLayoutManager.
 */
package net.lorrefen.foxnovel.app.mine

import android.view.View

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.airbnb.epoxy.ModelGroupHolder
import com.airbnb.epoxy.EpoxyModelGroup as p0
import com.airbnb.epoxy.EpoxyController

import app.feedback.data.ActBanner
import app.feedback.data.MessageState
import app.feedback.data.MotionMenu
import app.feedback.data.UserInfo
import app.feedback.data.VipInfo

import app.recommend.MineAct
import app.recommend.MineBook
import app.recommend.MineFreeBook
import app.recommend.MineItem

import listener.BannerVisibleListener

import group.deny.english.injection.RepositoryProvider

import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.epoxy_models.LoadMoreEndedItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.LoadMoreFailedItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.LoadMoreViewItemModel
import net.lorrefen.foxnovel.app.home.HomeMultiCallback
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineActItem_
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineBannerItemModel
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineBookItem_
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineFreeBookItem_
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineMotionMenuItem_
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineNotificationsItem_
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineOtherItem_
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineRecommendTitleItem_
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineTopItem_
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineUnlockedItem_

class MineController :
    EpoxyController() {

    companion object {
        @JvmStatic fun applyFullSpanLoadMore(
            model: LoadMoreViewItemModel,
            view: View,
            position: Int,
        ) {

            val lp = view.rootView.layoutParams
            if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.isFullSpan = true
                // The params are assigned back through the setter rather than only mutated, so the
                // view requests a new layout and the span change takes effect.
                view.rootView.layoutParams = lp
            }
        }

        @JvmStatic fun applyFullSpanLoadMoreFailed(
            model: LoadMoreFailedItemModel,
            view: View,
            position: Int,
        ) {
            val lp = view.rootView.layoutParams
            if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.isFullSpan = true
                view.rootView.layoutParams = lp
            }
        }

        @JvmStatic fun applyFullSpanTopItem(
            item: MineTopItem_,
            holder: ViewBindingHolder,
            position: Int,
        ) {
            val lp = holder.viewBinding.root.layoutParams
            if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.isFullSpan = true
                holder.viewBinding.root.layoutParams = lp
            }
        }

        /**
         * Here the holder's root is the group layout, so the whole shortcut row spans the grid
         * while its children sit inside it.
         */
        @JvmStatic fun applyFullSpanGroup(item: p0, holder: ModelGroupHolder, position: Int) {
            val lp = holder.rootView.layoutParams
            if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.isFullSpan = true
                holder.rootView.layoutParams = lp
            }
        }

        @JvmStatic fun applyFullSpanRecommendTitle(
            item: MineRecommendTitleItem_,
            holder: ViewBindingHolder,
            position: Int,
        ) {
            val lp = holder.viewBinding.root.layoutParams
            if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.isFullSpan = true
                holder.viewBinding.root.layoutParams = lp
            }
        }

        @JvmStatic fun applyFullSpanLoadMoreEnded(
            model: net.lorrefen.foxnovel.app.home.epoxy_models.LoadMoreEndedItemModel,
            view: View,
            position: Int,
        ) {
            val lp = view.rootView.layoutParams
            if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.isFullSpan = true
                view.rootView.layoutParams = lp
            }
        }

        @JvmStatic fun applyFullSpanOtherItem(
            item: MineOtherItem_,
            holder: ViewBindingHolder,
            position: Int,
        ) {
            val lp = holder.viewBinding.root.layoutParams
            if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.isFullSpan = true
                holder.viewBinding.root.layoutParams = lp
            }
        }
    }

    private var isLogin = false
    private var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false
    private var user: UserInfo? = null
    private var badge: MessageState? = null
    /**
     * Starts from a stored preference. setTopUpValue replaces it in this field only and does not
     * write the preference back.
     */
    private var topUpValue = RepositoryProvider.instance().store.preferences.getInt(0, "mine_top_up_value")
    private var actOperationList: ActBanner? = null
    /**
     * setMotionMenus copies the passed elements into this list, so later changes to the caller's
     * list do not reach it.
     */
    private val motionMenus = mutableListOf<MotionMenu>()
    private var recommendDataList = mutableListOf<MineItem>()
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    private var bannerItemVisibleChangeListener: BannerVisibleListener? = null
    private var vipInfo: VipInfo? = null
    val isVip: Boolean
        get() {
            return vipInfo?.isVip == true
        }

    fun hasRecommendData(): Boolean {
        return recommendDataList.isNotEmpty()
    }

    val recommendDataSize: Int
        get() {
            return recommendDataList.size
        }

    /**
     * The position argument doubles as an action code. Most call sites pass a fixed number for the
     * source item, while the top and other items pass the value their own listener reports. The
     * fourth listener argument is always null here.
     */
    private fun onItemClicked(position: Int, any: Any? = null, str: String? = null) {
        epoxyOnItemClickListener?.onClick(position, any, str, null)
    }

    /**
     * Passes every banner value through unchanged. Nothing is reported while no listener is
     * registered.
     */
    private fun onBannerVisibleChangeListener(
        position: String,
        id: String,
        popPosition: String,
        visible: Boolean,
        eventId: String,
        groupId: String,
    ) {
        bannerItemVisibleChangeListener?.invoke(position, id, popPosition, visible, eventId, groupId)
    }

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

    fun setOnBannerVisibleChangeListener(bannerItemVisibleChangeListener: BannerVisibleListener?) {
        this.bannerItemVisibleChangeListener = bannerItemVisibleChangeListener
    }

    fun setActList(actList: ActBanner) {
        actOperationList = actList
        requestModelBuild()
    }

    /**
     * Replaces rather than appends: after setMotionMenus(listOf(a, b)) and then
     * setMotionMenus(listOf(c)), the group shows only c.
     */
    fun setMotionMenus(list: List<MotionMenu>) {
        if (motionMenus.isNotEmpty()) {
            motionMenus.clear()
        }
        motionMenus.addAll(list)
        requestModelBuild()
    }

    /**
     * A fresh list clears all footer flags, so an ended or failed footer shown earlier disappears
     * until a showLoadMore call sets a flag again.
     */
    fun setRecommendData(list: List<MineItem>) {
        recommendDataList.clear()
        recommendDataList.addAll(list)
        resetLoadMoreState()
        requestModelBuild()
    }

    private fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    fun setUser(user: UserInfo) {
        this.user = user
        requestModelBuild()
    }

    fun setVipInfo(vipInfo: VipInfo) {
        this.vipInfo = vipInfo
        requestModelBuild()
    }

    fun setUserNotification(badge: MessageState) {
        this.badge = badge
        requestModelBuild()
    }

    fun setTopUpValue(topUpValue: Int) {
        this.topUpValue = topUpValue
        requestModelBuild()
    }

    fun hasLogin(isLogin: Boolean) {
        this.isLogin = isLogin
        requestModelBuild()
    }

    override fun buildModels() {
        MineTopItem_()
            .withMineTopItemId()
            .isLogin(isLogin)
            .userInfo(user)
            .topUpValue(topUpValue)
            .apply {
                // With no MessageState yet, reward and sign-in info are not set on the model. The
                // same null check guards the notification badge and the header info below.
                badge?.let { messageState ->
                    this.rewardInfo(messageState.reward)
                        .signInInfo(messageState.signIn) // 签到
                }

                vipInfo?.let {
                    this.vipInfo(it)
                }
            }
            .listener { position ->
                onItemClicked(
                    position
                )
            }
            .avatarListener { uri -> onItemClicked(13, uri) }
            .onBind { item, holder, position -> applyFullSpanTopItem(item, holder, position) }
            .also { add(it) }

        // The banner is skipped both before setActList is called and when the banner holds no
        // operations, so an empty carousel is never added.
        actOperationList?.let { actList ->
            if (actList.operations.isNotEmpty()) {
                MineBannerItemModel()
                    .withDefaultId()
                    .actOperationList(actList)
                    .listener({ op ->
                        onItemClicked(
                            2,
                            op
                        )
                    })
                    .visibleChangeListener { op, visible ->
                        onBannerVisibleChangeListener(
                            "2",
                            op.id.toString(),
                            op.popPosition.toString(),
                            visible,
                            op.eventId,
                            op.groupId.toString()
                        )
                    }
                    .also { add(it) }
            }
        }

        // The group is added even when there are no motion menus, because the notifications and
        // unlocked items are unconditional. Its fixed id keeps it the same row across rebuilds.
        com.airbnb.epoxy.GroupModel_()
            .id("motionMenuGroup")
            .layout(R.layout.novel_account_center_horizontal_group_bg)
            .onBind { item, holder, position -> applyFullSpanGroup(item, holder, position) }
            .also { group ->

                MineNotificationsItem_()
                    .withDefaultId()
                    .apply {
                        badge?.let {
                            badgeInfo(it.notification)
                        }
                    }
                    .listener({ onItemClicked(14) })
                    .also { group.add(it) }

                MineUnlockedItem_()
                    .withMineUnlockedItemId()
                    .listener({ onItemClicked(5) })
                    .also { group.add(it) }

                // Each menu's id embeds motionMenu.id, e.g. id 7 gives "mineMotionMenuItem 7", so
                // two menus with the same id would give duplicate model ids.
                motionMenus.forEach { motionMenu ->
                    MineMotionMenuItem_()
                        .withId("mineMotionMenuItem " + motionMenu.id)
                        .motionMenuItem(motionMenu)
                        .listener({
                            onItemClicked(
                                15,
                                motionMenu
                            )
                        })
                        .also { group.add(it) }
                }
            }
            .also { add(it) }

        MineOtherItem_()
            .withMineOtherItemId()
            .apply {
                badge?.let { headerInfo(it.header) }
            }
            .listener { position ->
                onItemClicked(
                    position
                )
            }
            .onBind { item, holder, position -> applyFullSpanOtherItem(item, holder, position) }
            .also { add(it) }

        // 推荐内容
        if (recommendDataList.isNotEmpty()) {
            // The title and the feed appear only when the recommendation list is non-empty. The
            // title is full-span, so it sits above the columns.
            MineRecommendTitleItem_()
                .withMineRecommendTitleItemId()
                .listener({ onItemClicked(18) })
                .onBind { item, holder, position -> applyFullSpanRecommendTitle(item, holder, position) }
                .also { add(it) }

            // Ids combine the list index with the item's own id, e.g. a MineBook at index 3 with
            // book id 42 gets "mineBookItem 3 42", so the same book listed twice still yields
            // distinct ids. The index is also passed as spanCount. Items that are none of the
            // three handled types add no model.
            recommendDataList.forEachIndexed { index, item ->
                when (item) {
                    is MineBook -> MineBookItem_()
                        .withId("mineBookItem $index ${item.book.id}")
                        .mineBook(item)
                        .spanCount(index)
                        .listener({ book -> onItemClicked(1, book) })
                        .also { add(it) }
                    is MineFreeBook -> MineFreeBookItem_()
                        .withId("mineFreeBookItem $index ${item.freeBook.id}")
                        .spanCount(index)
                        .mineFreeBook(item)
                        .listener { freeBook -> onItemClicked(16, freeBook) }
                        .also { add(it) }
                    is MineAct -> MineActItem_()
                        .withId("mineActItem $index ${item.act.id}")
                        .spanCount(index)
                        .mineAct(item)
                        .listener { url -> onItemClicked(17, url) }
                        .also { add(it) }
                }
            }
        }

        // At most one footer is built. Ended wins over failed, and failed wins over loading: if
        // both showLoadMoreFailed and showLoadMore were called since the last reset, the failed
        // footer is the one shown.
        if (showLoadMoreEnded) {
            LoadMoreEndedItemModel(0)
                .withLoadMoreEndedId()
                .onBind(HomeMultiCallback(19))
                .also { add(it) }
        } else if (showLoadMoreFailed) {
            LoadMoreFailedItemModel(0)
                .assignDefaultId()
                .onBind(HomeMultiCallback(20))
                .also { add(it) }
        } else if (showLoadMore) {
            LoadMoreViewItemModel(0)
                .assignDefaultId()
                .onBind(HomeMultiCallback(21))
                .also { add(it) }
        }
    }

    /**
     * Clears only the feed and the footer flags. Top, banner, shortcut and user state stay, so
     * those rows still render while new recommendations load.
     */
    fun refreshData() {
        recommendDataList.clear()
        resetLoadMoreState()
        requestModelBuild()
    }

    /**
     * The three footer flags are only ever set by these methods. Only resetLoadMoreState clears
     * them, and it runs when data is set, added or refreshed.
     */
    fun showLoadMore() {
        showLoadMore = true
        requestModelBuild()
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        requestModelBuild()
    }

    /**
     * Appends after the existing items, so indices continue from the previous size and the ids of
     * earlier items are unchanged. The footer is cleared for the new page.
     */
    fun addMoreRecommendData(list: List<MineItem>) {
        recommendDataList.addAll(list)
        resetLoadMoreState()
        requestModelBuild()
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        requestModelBuild()
    }
}
