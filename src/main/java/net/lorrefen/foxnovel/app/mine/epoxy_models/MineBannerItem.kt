/*
 * Full-width FrameLayout that hosts a lazily inflated banner and reports which banner operation is
 * current when its state changes. onStateChanged is the only entry point: states 3 to 6 each force
 * inflation and store the new state. States 5 and 6 also pass the operation at the banner's
 * current index to visibleChangeListener, with true for 5 and false for 6. actOperationList is
 * lateinit, so it must be assigned before state 5 or 6 arrives.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.MineRecommendBinding
import com.elritix.domain.model.ActOperation
import app.feedback.data.ActBanner
import java.util.Objects
import net.lorrefen.foxnovel.R

class MineBannerItem(context: Context) : FrameLayout(context, null, 0) {

    companion object {
        /**
         * state starts at 6, which is the same value the case-6 branch stores.
         */
        private const val defaultValue = 6
    }

    /**
     * The first access inflates the layout without attaching it, adds it as the only child through
     * addView, and then binds it. Later accesses reuse that binding.
     */
    val binding: MineRecommendBinding by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.novel_account_center_banner, this, false)
            .also { addView(it) }
            .run(
                MineRecommendBinding::bind
            )
    }
    var listener: ((ActOperation) -> Unit)? = null
    lateinit var actOperationList: ActBanner
    var state = defaultValue
    var visibleChangeListener: ((ActOperation, Boolean) -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 让其占满 RecyclerView 的整行（span count 所有列）
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            (layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
        }
    }

    fun onStateChanged(state: Int) {
        // Any value other than 3 to 6 is ignored and leaves state unchanged.
        when (state) {
            3 -> {
                // touches the binding so the banner is inflated
                Objects.toString(binding.rootView)
                this.state = state
            }
            4 -> {
                Objects.toString(binding.rootView)
                this.state = state
            }
            5 -> {
                Objects.toString(binding.rootView)
                // With three operations and a current index of 3, getOrNull yields null, so
                // visibleChangeListener is skipped.
                actOperationList.operations.getOrNull(getCurrentBannerPosition())?.let {
                    visibleChangeListener?.invoke(it, true)
                }
                this.state = state
            }
            6 -> {
                Objects.toString(binding.rootView)
                actOperationList.operations.getOrNull(getCurrentBannerPosition())?.let {
                    visibleChangeListener?.invoke(it, false)
                }
                this.state = state
            }
            else -> {
            }
        }
    }

    /**
     * Used as a position into operations; a position outside that list reports nothing.
     */
    private fun getCurrentBannerPosition(): Int = binding.recommendBanner.currentIndex

}
