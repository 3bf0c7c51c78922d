/*
 * Splash screen that schedules background work when its view is created, then takes one of three
 * paths. If the privacy switch is on, it opens the agreement screen after 2 s. If the cached act
 * is missing or outside its time window, it goes to main after 1.5 s. Otherwise it shows the act's
 * image with a countdown. Every delayed step runs as a runnable on one main-looper handler, and
 * onDestroy clears that handler along with the timer. Every route to the main screens goes through
 * navigateToMain, which also finishes the activity.
 */
package net.lorrefen.foxnovel.app.splash

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.edit
import androidx.databinding.WorkManagerHelper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.work.ExistingWorkPolicy
import app.binding.SplashScreenBinding
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ActOperationModelJsonAdapter
import group.deny.app.analytics.SensorsAnalytics
import group.deny.english.injection.RepositoryProvider
import io.reactivex.rxkotlin.subscribeBy
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.FoxnovelApp
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.login.email.LoginCountDownTimer
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.newuser_recommend.NewUserRecommendActivity
import net.lorrefen.foxnovel.app.search.ViewModelFactory
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import util.DisplayUtils

class SplashFragment : BaseBindingFragment<SplashScreenBinding>(), ScreenAutoTracker {
    /**
     * Time stored with the cached act, or 0 when there is none or the privacy path is taken; the
     * fetch check further down compares against it.
     */
    var lastActTime = 0L

    /**
     * Created lazily, so the first read of isFirstOpen or userRepo builds it.
     */
    private val viewModel: SplashViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(7))[SplashViewModel::class.java]
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * 5 minutes, that is 300,000 ms; a cached act older than this triggers a new fetch.
     */
    private val staleThresholdMillis = TimeUnit.MINUTES.toMillis(5)

    /**
     * Stays empty unless a live act is shown, and the tap handler ignores taps while it is empty.
     */
    var clickUri = ""
    private val isFirstOpen by lazy {
        viewModel.repo.isFirstOpen()
    }

    override fun getScreenUrl() = "splash"

    override fun getTrackProperties(): JSONObject =
        WelvaNoUtils.jsonOf("\$title", "splash")

    /**
     * Removing every pending runnable stops a delayed action or view swap from touching the
     * fragment after it is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        countdownTimer.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    val countdownTimer = LoginCountDownTimer(this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SplashScreenBinding =
        SplashScreenBinding.bind(inflater.inflate(R.layout.splash_frag, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 隐藏状态栏
        view.systemUiVisibility = view.systemUiVisibility or
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        WorkManagerHelper.enqueueBindAppId()
        try {
            // If the resource lookup throws, the exception is swallowed and no section is saved.
            val section = resources.getInteger(R.integer.app_section)
            viewModel.userRepo.saveSection(section)
        } catch (e: Exception) {
        }

        val sp = requireActivity().getSharedPreferences("init_bookshelf", Context.MODE_PRIVATE)
        // One-time flag: it defaults to true, so the first run enqueues the worker and then stores
        // false; later runs skip this step. REPLACE cancels any pending work with the same name.
        val value = sp.getBoolean("init_bookshelf_value", true)
        if (value) {
            val request = WorkManagerHelper.createWorkRequest("InitBookshelfWorker", null)
            WorkManagerHelper.workManager.beginUniqueWork(
                "InitBookshelfWorker",
                ExistingWorkPolicy.REPLACE,
                request
            ).enqueue()
            sp.edit { putBoolean("init_bookshelf_value", false) }
        }

        // isFirstOpen is read once and cached, and navigateToMain reuses the same value.
        if (isFirstOpen) {
            val request1 = WorkManagerHelper.createWorkRequest("NewUserRecommendWorker", null)
            WorkManagerHelper.workManager.beginUniqueWork(
                "NewUserRecommendWorker",
                ExistingWorkPolicy.REPLACE,
                request1
            ).enqueue()
        }

        val privacySwitch = viewModel.repo.getPrivacySwitch()
        if (privacySwitch) {
            handler.postDelayed(SplashDelayedAction(this, 0), 2000)
        } else {
            val coreStore = RepositoryProvider.store
            val cache = coreStore.cache
            val userId = coreStore.userId()
            val prefix = cache.keyPrefix()
            val actKey = "$prefix:act_splash:$userId"
            val actJson = cache.getString(actKey, "")
            // A blank string means no cached act: time 0 and no model, so operation becomes null
            // and the main path is taken.
            val cachedAct = if (actJson.isBlank()) {
                Pair(0L, null)
            } else {
                // If parsing returns null, operation is null too and the act is handled as absent.
                val model = ActOperationModelJsonAdapter((cache.client as CacheClient).moshi()).fromJson(actJson)
                Pair(cache.getLong("$prefix:$actKey:time"), model)
            }
            val (actTime, actModel) = cachedAct
            val operation = actModel?.let { org.spongycastle.i18n.ModelMappers.toActOperation(it) }
            this.lastActTime = actTime

            // Start and end are in seconds, so they are scaled to ms before comparing. The act
            // shows only when start < now < end strictly, so being exactly at either bound counts
            // as outside.
            if (operation == null || operation.startTime * 1000L >= System.currentTimeMillis() || operation.endTime * 1000L <= System.currentTimeMillis()) {
                handler.postDelayed(SplashDelayedAction(this, 1), 1500)
            } else {
                // Set only on this branch, so taps on the act image do something only here.
                this.clickUri = operation.url

                // 根据 16:9 区域下方的剩余高度决定是否显示底部标语和图标
                val size = Point()
                val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.defaultDisplay.getRealSize(size)
                // Pixels left below a 16:9 area across the full screen width, using integer math.
                // Example: 1080×2400 gives 1080*16/9 = 1920, leaving 480 px. At density 3, 46dp is
                // 138 px and 118dp is 354 px, so both the text and the icon show.
                val height = (size.y - size.x * 16 / 9).toFloat()
                val showLogoText = height > DisplayUtils.dpToPx(46f)
                val showLogoIcon = height > DisplayUtils.dpToPx(118f)

                // The image starts loading now, while the views become visible 400 ms later. This
                // branch posts no navigation, so leaving the splash relies on the countdown or a
                // tap.
                Glide.with(binding.splashActive).load(operation.image).into(binding.splashActive)

                val properties = JSONObject()
                properties.put("action_uri", clickUri)
                SensorsAnalytics.sensorsApi().track("splash_show", properties)

                handler.postDelayed(SplashActiveViewsUpdater(this, showLogoText, showLogoIcon), 400)
            }
        }

        // 拉取活动数据
        if (System.currentTimeMillis() - lastActTime > staleThresholdMillis) {
            // Always true when lastActTime is 0, so a missing act or the privacy path always
            // enqueues a fetch.
            val request2 = WorkManagerHelper.createWorkRequest("SplashActWorker", null)
            WorkManagerHelper.workManager.beginUniqueWork(
                "SplashActWorker",
                ExistingWorkPolicy.REPLACE,
                request2
            ).enqueue()
        }

        // The skip button cancels the timer and then calls onFinish directly, ending the countdown
        // at once.
        disposables.addAll(
            binding.splashCountdown.clicks().subscribeBy(onNext = {
                countdownTimer.cancel()
                countdownTimer.onFinish()
            }),
            binding.splashActive.clicks().subscribeBy(onNext = {
                if (clickUri.isNotEmpty()) {
                    // The timer is cancelled first, so it cannot also end the splash after this
                    // tap has navigated.
                    countdownTimer.cancel()
                    navigateToMain(clickUri)
                    val properties = JSONObject()
                    properties.put("action_uri", clickUri)
                    SensorsAnalytics.sensorsApi().track("splash_click", properties)
                }
            })
        )

        activity?.let { (it.application as FoxnovelApp).onDeepLinkReceived.asLiveData() }
            ?.observe(viewLifecycleOwner) { uri ->
                this.javaClass
            }
    }

    /**
     * Several paths call this method: the delayed action, a tap on the act, and possibly the
     * timer. Once finish() has run, a later call returns at the isFinishing check.
     */
    @Synchronized
    fun navigateToMain(splashAct: String) {
        if (activity == null || requireActivity().isFinishing) return
        val intent = Intent(requireContext(), MainActivity::class.java)
        // The first open goes to the new user's picks instead, which lead on to the main screen.
        if (isFirstOpen) intent.setClass(requireContext(), NewUserRecommendActivity::class.java)
        // The delayed action passes an empty string, so no extra is added on that path.
        if (splashAct.isNotEmpty()) {
            intent.putExtra("splash_act", splashAct)
        }
        startActivity(intent)
        requireActivity().finish()
    }
}
