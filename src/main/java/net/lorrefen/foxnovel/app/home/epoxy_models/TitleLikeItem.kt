/*
 * Declares an Epoxy title row for the annotation processor, tied to the store_item_title layout.
 * Each bind copies title into the titleName view, so a reused row shows the empty default until a
 * title is set.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import app.binding.StoreItemTitleBinding
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.store_item_title)
abstract class TitleLikeItem : ViewBindingEpoxyModelWithHolder<StoreItemTitleBinding>() {

    /**
     * A plain field, set through the generated model's setTitle; empty until then.
     */
    @EpoxyAttribute
    @JvmField
    var title: String = ""

    override fun StoreItemTitleBinding.bind() {
        titleName.text = title
    }
}
