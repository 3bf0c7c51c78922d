/*
 * Epoxy model for a group heading in the preference list. On bind, the title attribute is written
 * into the layout's title view. Binding before title is set throws, because title is lateinit.
 */
package net.lorrefen.foxnovel.app.reading_preference.epoxy_models

import app.binding.StoreTitleBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.store_title_view_new)
abstract class PreferenceTitleItem : ViewBindingEpoxyModelWithHolder<StoreTitleBinding>() {

    @EpoxyAttribute
    lateinit var title: String

    override fun StoreTitleBinding.bind() {
        with(storeItemTitleName) {
            text = title
        }
    }

}
