/*
 * Epoxy model that sends clicks on the center, setting and report views to one listener, passing
 * the clicked view's id.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models

import android.annotation.SuppressLint
import databinding.MineCenterGroupBinding
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

@SuppressLint("NonConstantResourceId")
abstract class MineCenterGroupItem : ViewBindingEpoxyModelWithHolder<MineCenterGroupBinding>() {
    /**
     * Must be set before bind, or a click throws.
     */
    lateinit var listener: (id: Int) -> Unit

    override fun MineCenterGroupBinding.bind() {
        center.setOnClickListener { listener(it.id) }
        setting.setOnClickListener { listener(it.id) }
        report.setOnClickListener { listener(it.id) }
    }
}
