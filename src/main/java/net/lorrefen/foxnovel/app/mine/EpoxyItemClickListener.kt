/*
 * Routes clicks from the Mine page's Epoxy list by integer id: book items open the reader, banners
 * and menu entries go through deep links, and other ids open login-gated pages through the
 * fragment's onClickCommonUrl, the rating dialog, sharing, feedback, settings or notification
 * settings. The type that obj must have depends on the id. Some branches check the type and skip
 * on a mismatch. Others cast and throw. When DeepLinkHandler does not handle a link, the user is
 * sent to the login screen with the page name and target URL as extras. Ids outside 1 to 19 do
 * nothing.
 */
package net.lorrefen.foxnovel.app.mine

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.databinding.WorkManagerHelper
import com.bumptech.glide.EventLoggers
import com.google.android.gms.measurement.internal.ReaderNavigator
import com.elritix.data.drawer.cache.LoginIntentFactory
import com.elritix.domain.model.ActOperation
import app.feedback.data.Book
import app.feedback.data.FreeBook
import app.feedback.data.MotionMenu
import deeplink.DeepLinkHandler
import group.deny.app.analytics.SensorsAnalytics
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.help.FeedBackActivity
import net.lorrefen.foxnovel.app.home.ItemSensorData
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import net.lorrefen.foxnovel.app.settings.SettingsActivity
import net.lorrefen.foxnovel.startAfterLogin

class EpoxyItemClickListener(private val fragment: MineFragmentNew) : EpoxyOnItemClickListener {
    override fun onClick(id: Int, obj: Any?, modelName: String?, sensorData: ItemSensorData?) {
        when (id) {
            1 -> {
                // Any obj that is not a Book, including null, is ignored without error.
                if (obj is Book) {
                    ReaderNavigator.openReader(fragment.requireContext(), obj.bookId, 0, null, 28)
                }
            }
            2 -> {
                val context = fragment.requireContext()
                // This cast throws ClassCastException if obj is null or is not an ActOperation.
                val action = obj as ActOperation
                // A true result means the link was handled in place, and "mine" names the source
                // page.
                val handled = DeepLinkHandler().handle(context, action.url, "mine")
                if (handled) {
                    // Banner analytics are sent only when the link was handled, always with
                    // position 19 and the action's id as event_id.
                    EventLoggers.fbLogger.logEventWithBundle(
                        bundleOf(
                            "position" to "19",
                            "event_id" to action.id.toString()
                        ),
                        "event_banner_click"
                    )

                    SensorsAnalytics.trackBannerClick(
                        action.id.toString(),
                        action.popPosition.toString(),
                        action.eventId,
                        action.groupId.toString()
                    )
                } else {
                    // For an unhandled link, open login with the source page and the URL as extras
                    // instead.
                    val intent = LoginIntentFactory.createLoginIntent(fragment.requireContext())
                    intent.putExtra("source_page", "mine")
                    intent.putExtra("login_uri", action.url)
                    fragment.startActivity(intent)
                }
            }
            3 -> {
                // The same startAfterLogin pattern with title "mine" appears in branches 3, 4, 5,
                // 10, 11, 13, 14, 18 and 19. Only the URL constant changes, and whether a trailing
                // null is passed.
                fragment.startAfterLogin(title = "mine") {
                    fragment.onClickCommonUrl(
                        BASEURL_BOOK_SHELF_MORE,
                        "mine"
                    )
                }
            }
            4 -> {
                fragment.startAfterLogin(title = "mine") {
                    fragment.onClickCommonUrl(
                        BASEURL_ACTION_RECORD,
                        "mine"
                    )
                }
            }
            5 -> {
                fragment.startAfterLogin(title = "mine") {
                    fragment.onClickCommonUrl(
                        BASEURL_OFFLINE,
                        "mine"
                    )
                }
            }
            6 -> {
                // The dialog is shown on the fragment's parent manager under the tag
                // "RatingDialog".
                RatingDialog().show(fragment.parentFragmentManager, "RatingDialog")
            }
            7 -> {
                EventLoggers.logShareClick()
                val userInfo = fragment.mineViewModel.balanceSubject.value
                val context = fragment.requireContext()
                val title = fragment.getString(R.string.share)
                val message = fragment.getString(R.string.share_app_message)
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, title)
                intent.putExtra(Intent.EXTRA_TEXT, message)
                // Wrapping the intent in a chooser shows the app picker each time instead of a
                // remembered default.
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
                // startActivity returns at once, so this is enqueued whether or not the user
                // actually finishes sharing.
                WorkManagerHelper.enqueueFinishBenefits()
            }
            8 -> {
                val context = fragment.requireContext()
                context.startActivity(
                    Intent(
                        context,
                        FeedBackActivity::class.java
                    )
                )
            }
            9 -> {
                val context = fragment.requireContext()
                context.startActivity(
                    Intent(
                        context,
                        SettingsActivity::class.java
                    )
                )
            }

            10 -> {
                fragment.startAfterLogin(title = "mine") {
                    fragment.onClickCommonUrl(
                        BASEURL_DAILY_COIN,
                        "mine",
                        null
                    )
                }
            }
            11 -> {
                fragment.startAfterLogin(title = "mine") {
                    fragment.onClickCommonUrl(
                        BASEURL_VIP_CENTER,
                        "mine",
                        null
                    )
                }
            }
            12 -> {
                fragment.startActivity(EventLoggers.notificationSettingsIntent(fragment.requireContext()))
            }
            13 -> {
                // A null obj skips the whole branch, including the login step.
                obj?.let {
                    fragment.startAfterLogin(title = "mine") {
                        // obj is appended as a path segment through its string form. For example,
                        // an obj of 5 gives BASEURL_BOOK_SHELF_MORE followed by "/5".
                        val url = "${BASEURL_BOOK_SHELF_MORE}/${it}"
                        fragment.onClickCommonUrl(
                            url,
                            "mine",
                            null
                        )
                    }
                }
            }
            14 -> {
                fragment.startAfterLogin(title = "mine") {
                    fragment.onClickCommonUrl(
                        BASEURL_GUIDE_BILL_LIST,
                        "mine",
                        null
                    )
                }
            }
            15 -> {
                // This cast throws if obj is null or is not a MotionMenu.
                val item = obj as MotionMenu
                val context = fragment.requireContext()
                val url = item.url
                // This uses the same login fallback as branch 2 but sends no banner analytics.
                if (!DeepLinkHandler().handle(context, url, "mine")) {
                    val intent = LoginIntentFactory.createLoginIntent(fragment.requireContext())
                    intent.putExtra("source_page", "mine")
                    intent.putExtra("login_uri", url)
                    fragment.startActivity(intent)
                }
            }
            16 -> {
                // FreeBook supplies its id field where Book supplies bookId; the other reader
                // arguments match branch 1.
                if (obj is FreeBook) {
                    ReaderNavigator.openReader(fragment.requireContext(), obj.id, 0, null, 28)
                }
            }
            17 -> {
                // Only String payloads are treated as links; anything else is ignored.
                if (obj is String) {
                    if (!DeepLinkHandler().handle(fragment.requireContext(), obj, "mine")) {
                        val intent = LoginIntentFactory.createLoginIntent(fragment.requireContext())
                        intent.putExtra("source_page", "mine")
                        intent.putExtra("login_uri", obj)
                        fragment.startActivity(intent)
                    }
                }
            }
            18 -> {
                fragment.startAfterLogin(title = "mine") {
                    fragment.onClickCommonUrl(
                        BASEURL_FAN_RANK,
                        title = "mine",
                        null
                    )
                }
            }
            19 -> {
                fragment.startAfterLogin(title = "mine") {
                    fragment.onClickCommonUrl(
                        BASEURL_VIP_SIGN,
                        title = "mine",
                        null
                    )
                }
            }
        }
    }
}
