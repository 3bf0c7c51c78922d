/*
 * Hosts a caller-supplied view group as a dialog, sets the window width to 70% of the screen when
 * the dialog is created, and suppresses errors when the dialog is shown or dismissed. show does
 * nothing while the owning activity is finishing, and dismiss ignores any exception from the
 * platform.
 */
package net.lorrefen.foxnovel.actiondialog.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import group.deny.app.util.LayoutChangeListener
import net.lorrefen.foxnovel.R

class ActionBaseDialog(private val activity: FragmentActivity, private val container: ViewGroup) :
    Dialog(activity, R.style.DefaultDialog) {
    var index: Int = 0
    /**
     * Always true, so onCreate always makes touches outside the dialog cancel it.
     */
    private val canceledOnOutside: Boolean = true

    val contentView = container

    // 安全关闭Dialog
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(contentView)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(LayoutChangeListener(this, 2))

        val metrics = context.resources.displayMetrics
        val widthPixels = metrics.widthPixels

        window?.run {
            attributes.run {
                // A zero width leaves the width from the theme in place; for example, a 1080 px
                // screen gives 756 px.
                if (widthPixels > 0) {
                    val width = (widthPixels * 0.7).toInt()
                    this.width = width
                }
                // The attributes are assigned back so that the window applies the new width.
                window?.attributes = this
            }
        }
        setCanceledOnTouchOutside(canceledOnOutside)
    }

    // 安全展示Dialog
    override fun show() {
        if (!activity.isFinishing) {
            try {
                super.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
