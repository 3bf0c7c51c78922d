/*
 * Shows a two-step highlight guide on the account page's first list item, pointing first at the
 * wallet icon and then at the rewards icon. It then records in preferences that the guide was
 * shown. A GuideBuilder is configured by hand: a fresh group list, listeners, and a LighterView
 * root attached over the activity's decor view. One highlight group is then added per target
 * before show is called. When the first item is not bound, nothing happens and no flag is written.
 */
package net.lorrefen.foxnovel.app.mine

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GuideOffset
import app.binding.MinePageBinding
import util.DisplayUtils
import guide.GuideBuilder
import guide.GuideStepListener
import highlight.GuideItem
import java.util.ArrayList
import java.util.Arrays
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.lighter.view.LighterView
import shape.RectShape

class MineGuideRunnable(private val fragment: MineFragmentNew)  : Runnable {
    override fun run() {
        val binding = fragment.binding as MinePageBinding
        // findViewHolderForAdapterPosition gives null while position 0 is not laid out, and then
        // the whole guide is skipped.
        val holder = binding.recyclerView.findViewHolderForAdapterPosition(0)
        val view = holder?.itemView
        if (view != null) {
            val ivWallet = view.findViewById<View>(R.id.iv_wallet)
            val ivRewards = view.findViewById<View>(R.id.iv_rewards)
            val activity = fragment.requireActivity()
            if (activity == null) {
                throw NullPointerException("You can not show a highlight view on a null activity.")
            }
            val builder = GuideBuilder()
            // The builder starts with no groups, not released, enabled, not initialized and not
            // started. initialized turns true only after the root and parent views are set.
            builder.highlightGroups = ArrayList()
            builder.released = false
            builder.enabled = true
            builder.initialized = false
            builder.started = false
            builder.stepListener = GuideStepListener(builder, 0)
            val layoutChangeListener = com.google.android.material.bottomappbar.GuideLayoutChangeListener(builder, 2)
            builder.layoutChangeListener = layoutChangeListener
            builder.rootClickListener = com.google.android.material.navigation.GuideRootClickListener(builder, 1)
            val lighterView = LighterView(activity, null, 0)
            lighterView.highlightIndex = -1
            // 1 is View.LAYER_TYPE_SOFTWARE; setWillNotDraw(false) lets the view's onDraw run.
            lighterView.setLayerType(1, null)
            lighterView.setWillNotDraw(false)
            builder.rootView = lighterView
            builder.parentView = activity.window.decorView as ViewGroup
            builder.initialized = true
            // Lets the builder's listener hear layout changes of the activity's content view.
            activity.findViewById<View>(android.R.id.content).addOnLayoutChangeListener(layoutChangeListener)

            val walletGuide = GuideItem().apply{
                targetView = ivWallet
                layoutRes = R.layout.layout_mine_guide_view_wallet
                shape = RectShape(0f)
                gravity = 2
                paddingX = DisplayUtils.dpToPx(2f)
                paddingY = DisplayUtils.dpToPx(2f)
                // Shifts the wallet tip 56 dp to the left, converted to pixels and truncated to
                // Int.
                offset = GuideOffset(-(DisplayUtils.dpToPx(56f)).toInt(), 0)
            }
            if (!builder.released) {
                builder.highlightGroups.add(Arrays.asList(walletGuide))
            }

            val RewardsGuide = GuideItem().apply{
                targetView = ivRewards
                layoutRes = R.layout.layout_mine_guide_view_rewards
                shape = RectShape(0f)
                gravity = 2
                paddingX = DisplayUtils.dpToPx(2f)
                paddingY = DisplayUtils.dpToPx(2f)
                // The rewards tip is shifted up 44 dp instead.
                offset = GuideOffset(0, -(DisplayUtils.dpToPx(44f)).toInt())
            }
            if (!builder.released) {
                builder.highlightGroups.add(Arrays.asList(RewardsGuide))
            }

            // #80000000 is black at half alpha, the dimmed backdrop behind the highlights.
            val backgroundColor = Color.parseColor("#80000000")
            if (!builder.released) {
                builder.rootView.setBackgroundColor(backgroundColor)
            }
            builder.show()

            // Written only after show, so the flag stays unset whenever the header was not bound.
            fragment.mineViewModel.systemRepository.localSource.preferences.putBoolean("show_mine_guide", true)
        }
    }
}
