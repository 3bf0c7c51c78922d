/*
 * Epoxy model for a title row in which only preferenceText, not the whole row, calls the
 * no-argument listener when tapped.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models

import app.binding.PreferenceItemBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import kotlin.jvm.functions.Function0
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass(layout = 2131428236)
public abstract class MineRecommendTitleItem :
    ViewBindingEpoxyModelWithHolder<PreferenceItemBinding>() {
    @EpoxyAttribute
    @JvmField
    var listener: Function0<Unit>? = null

    override fun PreferenceItemBinding.bind() {
        this.preferenceText.setOnClickListener { listener?.invoke() }
    }
}
