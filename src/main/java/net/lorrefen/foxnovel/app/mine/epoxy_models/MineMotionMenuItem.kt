/*
 * Epoxy model that shows a menu entry's icon and title from motionMenuItem and calls the
 * no-argument listener when the row is tapped.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models

import android.annotation.SuppressLint
import app.binding.MineMotionBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import app.feedback.data.MotionMenu
import kotlin.jvm.functions.Function0
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = 2131427874)
public abstract class MineMotionMenuItem : ViewBindingEpoxyModelWithHolder<MineMotionBinding>() {
    @EpoxyAttribute
    lateinit var motionMenuItem: MotionMenu

    @EpoxyAttribute
    @JvmField
    var listener: Function0<Unit>? = null

    override fun MineMotionBinding.bind() {
        // Unlike the card models, this icon load sets no placeholder or error drawable.
        Glide.with(ivMineMotion).load(motionMenuItem.icon).into(ivMineMotion)
        titleMineMotion.text = motionMenuItem.title
        root.setOnClickListener {
            listener?.invoke()
        }
    }
}
