/*
 * Epoxy model for a notifications row. Its messageText badge shows an unread count from badgeInfo,
 * and tapping the root layout calls listener.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.core.view.isVisible
import app.binding.MineNotificationBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import app.feedback.data.BadgeInfo
import kotlin.jvm.functions.Function0
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = 2131427877)
public abstract class MineNotificationsItem :
    ViewBindingEpoxyModelWithHolder<MineNotificationBinding>() {
    @EpoxyAttribute
    @JvmField
    var badgeInfo: BadgeInfo? = null

    @EpoxyAttribute
    @JvmField
    var listener: Function0<Unit>? = null

    override fun MineNotificationBinding.bind() {
        val badge = badgeInfo
        // A null badgeInfo leaves messageText's text and visibility as they already are.
        if (badge != null) {
            if (badge.show) {
                // Counts of 99 and above display as "99+"; for example, 150 gives "99+" while 42
                // gives "42".
                if (badge.count >= 99) {
                    messageText.text = "99+"
                } else {
                    val count = badge.count
                    messageText.text = count.toString()
                }
                messageText.isVisible = true
            } else {
                messageText.isVisible = false
            }
        }
        // The tint is applied on every bind, whatever badgeInfo holds. The colour string is in
        // #AARRGGBB form with alpha FF, so the tint is fully opaque.
        messageText.background.setTint(Color.parseColor("#FFFF344C"))
        rootLayout.setOnClickListener {
            listener?.invoke()
        }
    }
}
