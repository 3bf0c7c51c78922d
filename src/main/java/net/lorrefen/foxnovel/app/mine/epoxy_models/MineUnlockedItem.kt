/*
 * Epoxy model that binds no data. It only routes a tap on container to the no-argument listener,
 * and when that listener is null the tap does nothing.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models

import android.annotation.SuppressLint
import app.binding.MineUnlockedBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import kotlin.jvm.functions.Function0
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = 2131427879)
public abstract class MineUnlockedItem :
    ViewBindingEpoxyModelWithHolder<MineUnlockedBinding>() {
    @EpoxyAttribute
    @JvmField
    var listener: Function0<Unit>? = null

    override fun MineUnlockedBinding.bind() {
        this.container.setOnClickListener {
            listener?.invoke()
        }
    }
}
