/*
 * Routes clicks for several screens through one View.OnClickListener, choosing the branch by kind.
 * Kind 0 closes the hosting activity for exit-type actions. Kind 1 opens a popup detail's deep
 * link, dismissing the dialog on success and launching login otherwise. Every other kind forwards
 * to TopTagsNewItem.onTagClick. The constructor's untyped arguments are cast inside onClick, so
 * what the caller stores in primary, secondary and owner must match the kind, or the cast throws
 * at click time.
 */
package net.lorrefen.foxnovel.actiondialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.elritix.data.drawer.cache.LoginIntentFactory
import deeplink.DeepLinkHandler
import app.feedback.data.Tag as TopTagsListener
import net.lorrefen.foxnovel.actiondialog.dialog.ActionDialogPages
import net.lorrefen.foxnovel.actiondialog.dialog.BookActionDialog
import net.lorrefen.foxnovel.app.home.epoxy_models.TopTagsNewItem
import app.popup.model.UserActionPopActionDetail

// Shared click listener; kind selects which click is handled.
class ActionDialogClickListener(primary: Any, kind: Int, secondary: Any, owner: Any) : View.OnClickListener {
    /**
     * Only 0 and 1 have their own branches; any other value takes the tag-click path.
     */
    val kind: Int
    val primary: Any
    val secondary: Any
    val owner: Any

    init {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.owner = owner
    }

    /**
     * Fixes kind 1 and places detail in primary, dialog in secondary and fragment in owner, which
     * is the layout the kind 1 branch casts back.
     */
    constructor(
            fragment: ActionDialogDelegateFragment,
            detail: UserActionPopActionDetail,
            dialog: BookActionDialog
    ) : this(detail, 1, dialog, fragment)

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val type = this.primary as String
                val page = this.secondary as String
                val fragment = owner as ActionDialogDelegateFragment
                when (type) {
                    "exit", "exit_from_vip", "exit_from_free" -> {
                        // Pages in backPressPages go through onBackPressed so the activity's own
                        // back handling runs; any other page finishes the activity directly.
                        if (page in ActionDialogPages.backPressPages) {
                            fragment.requireActivity().onBackPressed()
                        } else {
                            fragment.requireActivity().finish()
                        }
                    }
                    "exit_from_unlock", "enter" -> Unit
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                val fragment = owner as ActionDialogDelegateFragment
                val detail = this.primary as UserActionPopActionDetail
                // Falls back to login when the link cannot be opened.
                if (!DeepLinkHandler().handle(fragment.requireContext(), detail.link, "popup")) {
                    LoginIntentFactory.launch(fragment.requireContext())
                } else {
                    (this.secondary as BookActionDialog).dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                // Unlike the two branches above, this path makes no tracking call of its own.
                TopTagsNewItem.onTagClick(
                        this.primary as View,
                        this.secondary as TopTagsNewItem,
                        owner as TopTagsListener,
                        v
                )
            }
        }
    }
}
