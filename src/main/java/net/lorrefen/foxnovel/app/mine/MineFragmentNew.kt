/*
 * The me tab's fragment feeds the view models' RxJava subjects into MineController, which rebuilds
 * the Epoxy list. Every subscription is made in onViewCreated, switched to the main thread and
 * kept in disposables. Recommendations arrive page by page through showRecommends, which either
 * replaces the list or adds to it. Web pages go through webLauncher, and their results reach
 * MineRefreshCallback, which is also the pull-to-refresh listener.
 */
package net.lorrefen.foxnovel.app.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.MinePageBinding
import app.feedback.data.MessageState
import app.feedback.data.MotionMenu
import app.feedback.data.PreferenceBookList
import app.feedback.data.UserInfo
import app.recommend.MineBook
import app.recommend.MineFreeBook
import app.viewmodel.ViewModelFactory
import com.airbnb.epoxy.EpoxyVisibilityTracker
import config.ServerConfig
import group.deny.english.injection.RepositoryProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.BuildConfig
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.main.MainViewModel
import net.lorrefen.foxnovel.app.payment.retain.RetainViewModel
import net.lorrefen.foxnovel.app.web.ActWebActivity

/** The web pages the me tab opens, served next to the API. */
val BASEURL_BOOK_SHELF_MORE get() = ServerConfig.baseUrl + "h5/mine/book_shelf_more"
/**
 * Each url is built again on every read, so it follows the current ServerConfig.baseUrl.
 */
val BASEURL_ACTION_RECORD get() = ServerConfig.baseUrl + "h5/mine/action_record"
val BASEURL_OFFLINE get() = ServerConfig.baseUrl + "h5/mine/offline"
val BASEURL_DAILY_COIN get() = ServerConfig.baseUrl + "h5/mine/daily_coin"
val BASEURL_VIP_CENTER get() = ServerConfig.baseUrl + "h5/mine/vip_center"
val BASEURL_GUIDE_BILL_LIST get() = ServerConfig.baseUrl + "h5/mine/guide_bill_list"
val BASEURL_FAN_RANK get() = ServerConfig.baseUrl + "h5/mine/fan_rank"
val BASEURL_VIP_SIGN get() = ServerConfig.baseUrl + "h5/mine/vip_sign"

/**
 * The me tab as an Epoxy list: MineController shows the user, VIP state, menus and recommended
 * books that the view models publish; pull-to-refresh reloads them and scrolling pages the
 * recommendations.
 */
class MineFragmentNew : BaseBindingFragment<MinePageBinding>() {
    /**
     * mineViewModel and vipViewModel belong to this fragment, while mainViewModel is shared with
     * the host activity, so its badgeSubject is the one the activity's requests publish to.
     */
    val mineViewModel: AccountCenterViewModel by lazy {
        ViewModelProvider(this, PlatformsViewModelFactory(BuildConfig.PLATFORMS.toList()))[AccountCenterViewModel::class.java]
    }
    val vipViewModel: VipViewModel by lazy { ViewModelProvider(this, ViewModelFactory(18))[VipViewModel::class.java] }
    val mainViewModel by activityViewModels<MainViewModel> { ViewModelFactory(17) }
    val retainViewModel: RetainViewModel by lazy {
        ViewModelProvider(this, RetainViewModel.RetainViewModelFactory())[RetainViewModel::class.java]
    }

    /**
     * The controller is a field, so it lives longer than the fragment's view; onDestroyView takes
     * its listeners off again.
     */
    val mineController = MineController()
    val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }
    val modelBuildListener by lazy { ModelBuildListener(this) }
    val refreshRunnable by lazy { MineRefreshRunnable(this) }
    /**
     * Set in onViewCreated; showRecommends and the error subscriber use it, so they must not run
     * before the view exists.
     */
    lateinit var loadMoreListener: LoadMoreListener
    private val refreshCallback by lazy { MineRefreshCallback(this) }

    /** Web pages are opened for a result, so the retain offer can follow a page left unpaid. */
    private val webLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        refreshCallback.onActivityResult(it)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MinePageBinding =
        MinePageBinding.bind(inflater.inflate(R.layout.mine_page, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mineController.setOnEpoxyItemClickedListener(EpoxyItemClickListener(this))
        mineController.addModelBuildListener(modelBuildListener)
        // The layout manager must be set before LoadMoreListener is built, which reads it with !!.
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.setController(mineController)
        loadMoreListener = LoadMoreListener(this, binding.recyclerView.layoutManager!!)
        binding.recyclerView.addOnScrollListener(loadMoreListener)
        binding.refreshLayout.setOnRefreshListener(refreshCallback)

        val main = AndroidSchedulers.mainThread()
        disposables.add(mineViewModel.userSubject.observeOn(main).subscribe {
            mineController.setUser(it as UserInfo)
            // Signed-in state is taken as getBookshelfCount() being above zero.
            mineController.hasLogin(RepositoryProvider.getBookshelfCount() > 0)
        })
        disposables.add(mineViewModel.menuSubject.observeOn(main).subscribe {
            @Suppress("UNCHECKED_CAST")
            mineController.setMotionMenus(it as List<MotionMenu>)
        })
        disposables.add(mineViewModel.preferenceBookSubject.observeOn(main).subscribe { showRecommends(it as PreferenceBookList) })
        // Only a list that already has recommendations shows the load-more failure row, so a
        // failed first load adds no row.
        disposables.add(mineViewModel.preferenceErrorSubject.observeOn(main).subscribe {
            binding.refreshLayout.isRefreshing = false
            loadMoreListener.setIsLoadMore(false)
            if (mineController.hasRecommendData()) mineController.showLoadMoreFailed()
        })
        disposables.add(vipViewModel.vipInfoSubject.observeOn(main).subscribe { mineController.setVipInfo(it) })
        disposables.add(mainViewModel.badgeSubject.observeOn(main).subscribe {
            if (it is MessageState) mineController.setUserNotification(it)
        })

        // The guide over the wallet and rewards entries shows once, after the first layout.
        if (!mineViewModel.systemRepository.localSource.preferences.getBoolean("show_mine_guide", false)) {
            // post delays the guide until the list has been laid out.
            binding.recyclerView.post(MineGuideRunnable(this))
        }
    }

    /** The first page replaces the recommendations; later pages are added after them. */
    private fun showRecommends(page: PreferenceBookList) {
        binding.refreshLayout.isRefreshing = false
        loadMoreListener.setIsLoadMore(false)
        // Paid books come first, then free books, in one list.
        val items = page.books.map { MineBook(it) } + page.freeBooks.map { MineFreeBook(it) }
        // A pageNo of 2 or less counts as the first page. For example, pageNo 3 with no books
        // calls setHasMoreData(false) and shows the end row.
        if (mineViewModel.pageNo <= 2) {
            mineController.setRecommendData(items)
        } else if (items.isEmpty()) {
            loadMoreListener.setHasMoreData(false)
            mineController.showLoadMoreEnded()
        } else {
            mineController.addMoreRecommendData(items)
        }
    }

    override fun onResume() {
        super.onResume()
        // Visibility is only tracked while the tab is resumed, and onPause detaches it.
        epoxyVisibilityTracker.attach(binding.recyclerView)
        // Each resume asks again for the VIP state and the message badge, and the answers arrive
        // through the subscriptions above.
        vipViewModel.getUserVip()
        mainViewModel.requestUserBadge()
    }

    override fun onPause() {
        super.onPause()
        epoxyVisibilityTracker.detach(binding.recyclerView)
    }

    override fun onDestroyView() {
        // Removing these keeps the longer-lived controller from calling into this fragment after
        // its view is gone.
        mineController.removeModelBuildListener(modelBuildListener)
        mineController.setOnEpoxyItemClickedListener(null)
        super.onDestroyView()
    }

    /** Opens one of the me tab's web pages; [extra] is added to the page's url as its "extra" query. */
    fun onClickCommonUrl(url: String, title: String, extra: String? = null) {
        // For example, url ".../vip_center" with extra "a" opens ".../vip_center?extra=a".
        val page = if (extra == null) url else "$url?extra=$extra"
        val intent = Intent(requireContext(), ActWebActivity::class.java).putExtra("url", page).putExtra("title", title)
        webLauncher.launch(intent)
    }
}
