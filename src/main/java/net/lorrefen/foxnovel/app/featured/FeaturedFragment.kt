/*
 * Hosts the featured tab: a pager of sub-pages with a title strip, a message button, a tab button,
 * and an activity-config request made when the view is created. The type sent in that request
 * depends on whether a current user exists and on isFreshMan applied to their registration time or
 * to the app's first-install time. Two subscriptions run on the main thread and are disposed in
 * onDestroyView: activity updates from this fragment's view model and tab events from the
 * activity-scoped main view model. The config request's subscription is held by the view model
 * instead. scrollToTop is passed on to whichever sub-page is showing.
 */
package net.lorrefen.foxnovel.app.featured

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lorrefen.foxnovel.BaseBindingFragment as BaseFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.main.MainViewModel

import shared.app.core.databinding.FeaturedBinding
import shared.app.core.utils.PaymentUtils

class FeaturedFragment : BaseFragment<FeaturedBinding>(), MainActivity.TabRefreshable {

    private val featureAdapterLazy = lazy {
        FeaturedPagerAdapter(this)
    }

    private val actViewModelLazy = lazy {
        ViewModelProvider(this, FeaturedViewModel.Factory())[FeaturedViewModel::class.java]
    }

    private val mainViewModelLazy = lazy {
        // Scoped to the activity, so this instance is shared with the activity and its other tabs.
        ViewModelProvider(requireActivity(), MainViewModel.Factory())[MainViewModel::class.java]
    }

    private val featureAdapter by featureAdapterLazy
    private val actViewModel by actViewModelLazy
    private var actDisposable: Disposable? = null

    /**
     * It is cleared, not disposed, in onDestroyView, so it stays usable when the view is created
     * again for the same fragment.
     */
    private val compositeDisposable = CompositeDisposable()

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FeaturedBinding {
        return FeaturedBinding.bind(
                inflater.inflate(
                        R.layout.featured_frag,
                        container,
                        false
                )
        )
    }

    /**
     * This forwards only when the current page's fragment implements TabRefreshable; otherwise
     * nothing happens. The adapter's fragments list must cover the pager's current index.
     */
    override fun scrollToTop() {
        (featureAdapter
                .fragments[mBinding.mainTypePager.currentItem] as? MainActivity.TabRefreshable)
                ?.scrollToTop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        actDisposable?.dispose()
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // Each resume of this tab is reported to the shared main view model.
        mainViewModelLazy.value.onPageResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Titles come from a string array resource. The notify call makes the pager pick them up.
        featureAdapter.titles = resources.getStringArray(R.array.main_page_titles).toList()
        featureAdapter.notifyDataSetChanged()
        mBinding.mainTypeTab.navigator = CommonNavigator(requireContext()).apply {
            adapter = FeaturedTitleAdapter(this@FeaturedFragment)
        }
        mBinding.mainTypePager.bindTo(mBinding.mainTypeTab)
        mBinding.mainTypePager.adapter = featureAdapter
        mBinding.messageButton.setOnClickListener(FeaturedMessageClickListener(this))
        mBinding.tabButton.setOnClickListener(FeaturedTabClickListener(this))
        actDisposable = actViewModel
                .actObserver
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(FeaturedActConsumer(this))
                .subscribe()

        mainViewModelLazy.value
                .tabEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(FeaturedMainConsumer(this))
                .subscribe().let {
                    compositeDisposable.add(it)
                }


        // 活动配置
        val user = PaymentUtils.currentUser()
        // With a user, regTime is multiplied by 1000 to match the millisecond install time, so a
        // regTime of 1,000 becomes 1,000,000. isFreshMan then picks type 1, or type 2 when it is
        // false.
        val type = if (user != null) {
            if (isFreshMan(user.regTime * 1000L)) 1 else 2
        } else {
            val context = requireContext()
            // Reads the app's own first-install time. If the lookup fails, the current time is
            // used, so the install counts as just happened.
            val installTime = try {
                context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                System.currentTimeMillis()
            }
            // Without a user, the type is 1 or 0.
            if (isFreshMan(installTime)) 1 else 0
        }
        // The fetched result is flattened into items and each item is mapped. firstElement keeps
        // only the first one, or completes empty if there are none, before FeaturedActMapper hands
        // it to the view model.
        actViewModel
                .repository
                .fetch(type)
                .flatMapIterable(FeaturedPageChangeListener)
                .map(FeaturedItemMapper)
                .firstElement()
                .map(FeaturedActMapper(actViewModel))
                .subscribe().also {
                    // The view model owns this subscription, so it is not cancelled when the view
                    // is destroyed.
                    actViewModel.disposables.add(it)
                }
    }
}
