/*
 * Epoxy model for the preference list header. Its bind is empty, so only the content declared in
 * the layout itself is shown.
 */
package net.lorrefen.foxnovel.app.reading_preference.epoxy_models

import app.binding.SingleTextBinding
import com.airbnb.epoxy.EpoxyModelClass
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.preference_head_view_new)
abstract class PreferenceHeaderItem : ViewBindingEpoxyModelWithHolder<SingleTextBinding>() {

    override fun SingleTextBinding.bind() {
    }
}
