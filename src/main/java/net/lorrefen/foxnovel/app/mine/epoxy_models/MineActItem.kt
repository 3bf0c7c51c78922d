/*
 * Epoxy model that fills an activity card from mineAct.act with a cover image loaded through
 * Glide, the activity's name, and an expiry line whose wording depends on the activity's status.
 * Tapping the card passes that same act object to listener.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models

import app.binding.ActivityCardBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.feedback.data.ActCenterInfo as ActInfo
import group.deny.app.util.AppUtils
import kotlin.jvm.functions.Function1
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.recommend.MineAct

@EpoxyModelClass(layout = 2131427895)
public abstract class MineActItem : ViewBindingEpoxyModelWithHolder<ActivityCardBinding>() {
    @EpoxyAttribute
    lateinit var mineAct: MineAct

    @EpoxyAttribute
    @JvmField
    var spanCount: Int = 0

    @EpoxyAttribute
    @JvmField
    var listener: Function1<ActInfo, Unit>? = null

    override fun ActivityCardBinding.bind() {
        val act = mineAct.act
        // Glide shows place_holder_cover while loading and default_cover if the load fails, then
        // cross-fades to the loaded image.
        Glide.with(actCover).load(act.cover)
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(actCover)
        actName.text = act.name
        // expireTime is multiplied by 1000 before formatting, so it is read as seconds; for
        // example, 1,000,000 becomes 1,000,000,000 ms. Because the literal is 1000L, the product
        // is a Long, so a large value does not overflow Int.
        val timeMillis = act.expireTime * 1000L
        // Status 2 selects actcenter_expired_time, and every other status, including unknown ones,
        // selects actcenter_expire_on_time. Both get the formatted date as their only argument.
        actExpireTime.text = rootView.resources.getString(
            if (act.status == 2) R.string.actcenter_expired_time else R.string.actcenter_expire_on_time,
            AppUtils.formatDateTime(timeMillis)
        )
        // listener is read when the click happens, not when the card is bound; if it is null, the
        // tap does nothing.
        rootView.setOnClickListener {
            listener?.invoke(act)
        }
    }
}
