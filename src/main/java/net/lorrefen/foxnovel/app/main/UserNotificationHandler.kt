/*
 * Mirrors the unread notice count onto the badge at navigation position 3 and onto the launcher
 * icon count, capping the shown text at "99+".
 */
package net.lorrefen.foxnovel.app.main

import group.deny.app.util.AppUtils
import app.feedback.data.MessageState

class UserNotificationHandler(
    private val activity: MainActivity
) : (MessageState) -> Unit {
    override fun invoke(messageState: MessageState) {
        // A null notice leaves both badges unchanged.
        messageState.notice?.let { unreadCount ->
            if (unreadCount.hasUnread) {
                val unread = unreadCount.count
                activity.updateBadge(
                    if (unread > 99) "99+" else unread.toString(),
                    3,
                    true
                )
                // The launcher count gets the raw value, so 150 unread shows "99+" in the app but
                // 150 on the icon.
                AppUtils.updateBadgeCount(activity, unread)
            } else {
                // hide badge
                activity.updateBadge("", 3, false)
                AppUtils.updateBadgeCount(activity, 0)
            }
        }
    }
}
