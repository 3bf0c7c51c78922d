/*
 * A frame view that shows a carousel of ActOperation banners and inflates its layout the first
 * time binding is read. After banners is set, bindBanners or applyProps gives the banner view one
 * BannerData per activity and attaches listener objects for item clicks and indicator changes.
 * applyState takes a visibility code: codes 3 to 6 are stored in state, and codes 5 and 6 report
 * the current banner as shown or hidden through visibleChangeListener.
 */
package net.lorrefen.foxnovel.app.library.freeorder.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.HomeBannerBinding
import com.elritix.domain.model.ActOperation
import listener.ActionListener
import java.util.Objects
import net.lorrefen.foxnovel.R

@SuppressLint("ViewConstructor")
class FreeOrderBannerItem(context: Context) : FrameLayout(context, null, 0) {

    /**
     * The first access inflates free_order_banner without attaching it, adds it as this frame's
     * child and binds it, so the layout is inflated only once.
     */
    private val binding: HomeBannerBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.free_order_banner, this, false)
        addView(view)
        HomeBannerBinding.bind(view)
    }
    var position = 0
    var listener: ((Int, ActOperation) -> Unit)? = null
    var visibleChangeListener: ActionListener<ActOperation, Int, Boolean>? = null
    /**
     * This must be set before bindBanners or applyState 5 or 6 runs; reading it earlier throws.
     */
    lateinit var banners: List<ActOperation>
    /**
     * Starts at 6, the code applyState uses for the hidden report.
     */
    var state: Int = 6

    fun bindBanners() {

        binding.bannerView.imageConfig.placeholderRes = R.drawable.banner_placeholder
        binding.bannerView.imageConfig.errorRes = R.drawable.banner_placeholder

        binding.bannerView.setData(banners.map {
            BannerData(it, 0)
        })
        binding.bannerView.setOnItemClickListener(FreeOrderBannerItemListener(this))
        binding.bannerView.setOnIndicatorPositionChangedListener(FreeOrderBannerItemListener(this))
    }
    fun applyProps() = bindBanners()

    private fun getCurrentBannerPosition(): Int {
        return binding.bannerView.currentIndex
    }

    fun applyState(state: Int) {
        when (state) {
            0 -> {
                // Code 0 reads rootView rather than binding, so this case does not force
                // inflation.
                Objects.toString(rootView)
            }
            1 -> {
                // Reading binding.root forces the lazy inflation; codes 1 and 2 stop there without
                // storing the state.
                Objects.toString(binding.root)
            }
            2 -> {
                Objects.toString(binding.root)
            }
            3 -> {
                Objects.toString(binding.root)
                this.state = state
            }
            4 -> {
                Objects.toString(binding.root)
                this.state = state
            }
            5 -> {
                Objects.toString(binding.root)
                this.state = state
                // Reports the banner at the carousel's current index together with this item's
                // position, so banners must hold an entry at that index.
                visibleChangeListener?.invoke(banners[getCurrentBannerPosition()], position, true)
            }
            6 -> {
                Objects.toString(binding.root)
                this.state = state
                visibleChangeListener?.invoke(banners[getCurrentBannerPosition()], position, false)
            }
        }
    }
}
