/*
 * Wraps a banner carousel in a FrameLayout and reports which banner is shown as the page state
 * changes. setupBanner needs banners to be set first; it converts them to BannerData, sets
 * placeholder images, and registers click and indicator listeners. onPageStateChanged stores each
 * handled state in lastState. For states 5 and 6 it also tells visibleChangeListener about the
 * current banner, passing true or false.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.HomeBannerBinding
import listener.ActionListener
import app.feedback.data.BannerItem
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.BannerData

class HomeBannerItem(context: Context) : FrameLayout(context, null, 0) {

    var listener: ((Int, BannerItem) -> Unit)? = null
    var visibleChangeListener: ActionListener<BannerItem, Int, Boolean>? = null
    /**
     * Exposed to Java as a plain field and added to the carousel index when a position is
     * reported; for example, index 2 with offset 3 reports position 5.
     */
    @JvmField
    var positionOffset: Int = DEFAULT_VALUE

    /**
     * Starts at 6, the same value the false-visibility branch stores.
     */
    var lastState = 6
    private val binding by lazy {
        HomeBannerBinding.bind(LayoutInflater.from(context).inflate(R.layout.free_order_banner, this, true))
    }

    private fun getCurrentBannerPosition() = binding.bannerView.currentIndex

    lateinit var banners: List<BannerItem>

    fun logBannerView() {
        Log.d("HomeBannerItem", "banner info: ${System.identityHashCode(this)}, ${binding.root}")
    }

    fun onPageStateChanged(state: Int) {
        // States other than 3 to 6 are ignored and leave lastState unchanged.
        when (state) {
            3 -> {
                Log.d("HomeBannerItem", "banner state $state: ${binding.root}")
                lastState = state
            }
            4 -> {
                Log.d("HomeBannerItem", "banner state $state: ${binding.root}")
                lastState = state
            }
            5 -> {
                Log.d("HomeBannerItem", "banner state $state: ${binding.root}")
                // banners[currentIndex] throws if banners is empty or shorter than the carousel's
                // current index.
                visibleChangeListener?.invoke(
                    banners[getCurrentBannerPosition()],
                    getCurrentBannerPosition() + positionOffset,
                    true
                )
                lastState = state
            }
            6 -> {
                Log.d("HomeBannerItem", "banner state $state: ${binding.root}")
                visibleChangeListener?.invoke(
                    banners[getCurrentBannerPosition()],
                    getCurrentBannerPosition() + positionOffset,
                    false
                )
                lastState = state
            }
        }
    }

    fun setupBanner() {
        binding.bannerView.apply {
            imageConfig.apply {
                // The normal and error image ids both point at the same placeholder drawable.
                imageNormalId = R.drawable.banner_placeholder
                imageErrorId = R.drawable.banner_placeholder
            }
            setData(banners.map { bannerItem ->
                BannerData(bannerItem)
            })
            // Two separate HomeBannerListener instances are created, one for each registration.
            setOnItemClickListener(HomeBannerListener(this@HomeBannerItem))
            setOnIndicatorPositionChangedListener(HomeBannerListener(this@HomeBannerItem))
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
