/*
 * Epoxy model for a menu block with rating, share, help-centre and setting entries, plus an
 * optional help-centre label taken from headerInfo. All four entries report through the single
 * listener, each with its own integer code, so the receiver tells them apart only by that number.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import app.binding.MineMenuBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import app.feedback.data.BadgeInfo
import kotlin.jvm.functions.Function1
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = 2131427876)
public abstract class MineOtherItem : ViewBindingEpoxyModelWithHolder<MineMenuBinding>() {
    @EpoxyAttribute
    @JvmField
    var headerInfo: BadgeInfo? = null

    @EpoxyAttribute
    @JvmField
    var listener: Function1<Int, Unit>? = null

    override fun MineMenuBinding.bind() {
        val it = headerInfo
        // A null headerInfo leaves helpCenterText untouched. A non-null one either shows its text
        // or hides the label and clears it.
        if (it != null) {
            if (it.show) {
                helpCenterText.isVisible = true
                helpCenterText.text = it.text
            } else {
                helpCenterText.isVisible = false
                helpCenterText.setText("")
            }
        }
        // The codes run from 6 to 9 in the order rating, share, help centre, setting. Changing any
        // of them means changing the value the receiver matches.
        this.rating.setOnClickListener {
            listener?.invoke(
                6
            )
        }

        this.share.setOnClickListener {
            listener?.invoke(
                7
            )
        }

        this.helpCenter.setOnClickListener {
            listener?.invoke(
                8
            )
        }

        this.setting.setOnClickListener {
            listener?.invoke(
                9
            )
        }
    }
}
