package net.lorrefen.foxnovel.app.main

import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.MainHomeBinding
import app.feedback.data.MessageState
import app.core.api.payment.model.ConsumeResult
import group.deny.ad.admob.ViewModelFactory
import group.deny.platform_api.payment.PaymentCallback
import group.deny.platform_api.payment.data.PurchaseResult
import group.deny.platform_google.payment.GooglePayment
import io.reactivex.disposables.Disposable
import net.lorrefen.foxnovel.app.payment.CompleteOrder
import deeplink.DeepLinkHandler
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import net.lorrefen.foxnovel.BaseActivity
import net.lorrefen.foxnovel.FoxnovelApp
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.view.ExitDialog

/**
 * The main screen: bottom navigation between the shelf, store, rewards and me tabs, their badges,
 * the exit prompt, update prompts, and links handed in by the splash, the system or other screens.
 */
class MainActivity : BaseActivity(), OnNavigationViewControl {

    /** A tab that scrolls back to its top when its navigation item is selected again. */
    interface TabRefreshable {
        fun scrollToTop()
    }

    lateinit var mBinding: MainHomeBinding

    /** Navigation item ids, in tab order: library 0, discover 1, ranking 2, mine 3. */
    val navItemIds = intArrayOf(R.id.navigation_library, R.id.navigation_discover, R.id.navigation_ranking, R.id.navigation_mine)

    private val tabClasses = arrayOf(
        "net.lorrefen.foxnovel.app.library.LibraryFragment",
        "net.lorrefen.foxnovel.app.featured.DiscoverFragment",
        "net.lorrefen.foxnovel.app.ranking.HomeRankingFragment",
        "net.lorrefen.foxnovel.app.mine.MineFragment",
    )

    /** The tab fragments, in navItemIds order. */
    lateinit var tabs: List<Fragment>

    val viewModel: MainViewModel by lazy {
        ViewModelProvider(this, MainViewModel.Factory())[MainViewModel::class.java]
    }

    val lifecycleObserver by lazy { InAppUpdatePrompt(this) }

    /** Google Play: when it is ready, the purchases it still holds are handed to restoreBills, which completes them. */
    private val payment: GooglePayment by lazy {
        GooglePayment(supportFragmentManager, object : PaymentCallback {
            override fun onPurchaseResult(purchaseResult: PurchaseResult) {
                val purchase = purchaseResult.purchase ?: return
                restoreBills.completeOrders.onNext(CompleteOrder(packageName, purchase.sku, purchase.token, purchase.orderId, purchase.platform))
            }

            override fun onConsumeResult(consumeResult: ConsumeResult) {}
        })
    }

    private val restoreBills: RestoreBillViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(mapOf<String, IPayment>(payment.channel to payment)))[RestoreBillViewModel::class.java]
    }

    private var restoreOnReady: Disposable? = null

    /** Set once a deferred Firebase link has been handled, so later ones are skipped. */
    var pendingInit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra("close", false)) {
            finish()
            return
        }
        setContentView(R.layout.main_act)
        mBinding = MainHomeBinding.bind(findViewById(R.id.main_root_view))
        tabs = tabClasses.indices.map { supportFragmentManager.findFragmentByTag(tabTag(it)) ?: newTab(it) }
        val navigationListener = MainNavigationListener(this)
        mBinding.bottomNavigation.setOnItemSelectedListener(navigationListener)
        mBinding.bottomNavigation.setOnItemReselectedListener(navigationListener)
        showFragment(tabs[navItemIds.indexOf(mBinding.bottomNavigation.selectedItemId).coerceAtLeast(0)])
        lifecycle.addObserver(lifecycleObserver)
        lifecycleScope.launch { collectTabSelection() }
        lifecycleScope.launch { viewModel.badgeCountFlow.collect { BookshelfUpdateStateCountListener(this@MainActivity)(it) } }
        lifecycleScope.launch { viewModel.updateSubject.asFlow().collect { VersionCheckHandler(this@MainActivity)(it) } }
        lifecycleScope.launch { viewModel.userBadge().ofType(MessageState::class.java).asFlow().collect { UserNotificationHandler(this@MainActivity)(it) } }
        viewModel.requestUpdate()
        viewModel.requestUserBadge()
        val app = application as FoxnovelApp
        app.lifecycleRegistry.observe(this) { RecommendIntentHandler(this, app)(it) }
        showNoticeTips()
        if (savedInstanceState == null) openLinks(intent)
        restoreOnReady = payment.connect().filter { it }.take(1).subscribe {
            RestoreBillsSubscribe1(payment)(it)
            restoreBills.restore()
        }
    }

    override fun onDestroy() {
        restoreOnReady?.dispose()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.getBooleanExtra("close", false)) {
            finish()
            return
        }
        openLinks(intent)
    }

    /**
     * A link handed in: the splash's promotion, the intent's data (a NAVIGATION link that names
     * home only brings this screen forward).
     */
    private fun openLinks(intent: Intent) {
        intent.getStringExtra("splash_act")?.takeIf { it.isNotEmpty() }?.let {
            DeepLinkHandler().handle(this, it, "splash")
        }
        val data = intent.data ?: return
        if (data.path?.trim('/') == "home") return
        DeepLinkHandler().handle(this, data.toString(), "other")
    }

    private fun tabTag(position: Int) = "main_tab_$position"

    /** Shows [fragment], one of the tabs, added on first use and hidden while another shows. */
    fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.filter { it !== fragment && it.isAdded }.forEach { transaction.hide(it) }
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.main_home_container, fragment, tabTag(tabs.indexOf(fragment)))
        }
        transaction.commitNowAllowingStateLoss()
    }

    /** The current tab was selected again: it scrolls back to its top. */
    fun selectTab(position: Int) {
        (tabs[position] as? TabRefreshable)?.scrollToTop()
    }

    /** The tab's fragment; an empty one while the screen part that holds it is not in the build. */
    private fun newTab(position: Int): Fragment = try {
        supportFragmentManager.fragmentFactory.instantiate(classLoader, tabClasses[position])
    } catch (e: Fragment.InstantiationException) {
        Fragment()
    }

    /** Prompts for notifications while they are off, unless postponed (see NoticeTipsDialog). */
    private fun showNoticeTips() {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) return
        val until = RepositoryProvider.getShelfStore().local.preferences.getLong("show_push_notice", 0L)
        if (System.currentTimeMillis() >= until) {
            NoticeTipsDialog().show(supportFragmentManager, "NoticeTipsDialog")
        }
    }

    /** Saves the attribution channel, only the first time (FoxnovelApp.updateChannel). */
    fun saveChannelOnce(channel: String) {
        (application as FoxnovelApp).updateChannel(channel)
    }

    /** Shows [text] as the badge of the tab at [position], or removes the badge. */
    fun updateBadge(text: String, position: Int, show: Boolean) {
        val itemId = navItemIds[position]
        if (show) {
            val badge = mBinding.bottomNavigation.getOrCreateBadge(itemId)
            badge.text = text
            badge.isVisible = true
        } else {
            mBinding.bottomNavigation.removeBadge(itemId)
        }
    }

    override fun onBackPressed() {
        if (!handleBackPress(this)) {
            ExitDialog().apply { callback = this@MainActivity }.show(supportFragmentManager, "ExitDialog")
        }
    }

    companion object {
        /** Leaves the screen once the exit prompt is confirmed. */
        @JvmStatic
        fun superOnBackPressed(activity: MainActivity) {
            activity.finish()
        }
    }
}
