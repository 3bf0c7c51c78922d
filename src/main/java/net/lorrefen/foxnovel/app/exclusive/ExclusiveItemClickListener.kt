package net.lorrefen.foxnovel.app.exclusive

import app.feedback.data.BannerItem
import app.feedback.data.Book
import app.feedback.data.CategoryData
import app.feedback.data.RankTitle
import deeplink.DeepLinkHandler
import group.deny.app.analytics.SensorsAnalytics
import net.lorrefen.foxnovel.app.genre.more.GenreMoreActivity
import net.lorrefen.foxnovel.app.home.ItemSensorData
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import net.lorrefen.foxnovel.app.home.tag.TagBookListActivity
import net.lorrefen.foxnovel.app.login.LoginActivity
import net.lorrefen.foxnovel.app.reader.ReaderActivity

/**
 * Routes the clicks of a channel's feed (the home feed's click types, see HomeController): links
 * open through the deep-link handler (or the login screen when it needs a login), books in the
 * reader, tags and genres their lists, and a tag section's tabs load that tag's books.
 */
class ExclusiveItemClickListener(private val fragment: ExclusiveFragment) : EpoxyOnItemClickListener {

    override fun onClick(type: Int, data: Any?, extra: String?, sensorData: ItemSensorData?) {
        val context = fragment.requireContext()
        when (type) {
            0, 9 -> (data as? String)?.let { open(it, "channel") }
            7 -> (data as? BannerItem)?.let {
                open(it.link, "other")
                SensorsAnalytics.trackBannerClick(it.id.toString(), it.eventName, it.eventLabel, it.eventValue)
            }
            1 -> (data as? Pair<*, *>)?.let {
                val bookId = it.first as String
                ReaderActivity.start(context, bookId.toInt(), source = fragment.getScreenUrl())
                SensorsAnalytics.trackItemClick(
                    sensorData?.indexInGroup ?: 0, sensorData?.indexInPage ?: 0, sensorData?.recommendId,
                    fragment.getScreenUrl(), null, bookId, sensorData?.rankId, sensorData?.rankingScope,
                    sensorData?.dataId, sensorData?.traceId
                )
            }
            8 -> (data as? String)?.let { TagBookListActivity.start(context, it) }
            6, 12 -> (data as? CategoryData)?.let { GenreMoreActivity.start(context, it.name, it.id.toString()) }
            13 -> (data as? Pair<*, *>)?.let {
                val link = it.first as? String ?: return
                fragment.requestTagBooks(link, it.second as? Int ?: 0)
            }
            14 -> (data as? Pair<*, *>)?.let {
                val book = it.first as? Book ?: return
                ReaderActivity.start(context, book.id, source = "tag_books")
            }
            17 -> (data as? RankTitle)?.let { DeepLinkHandler().handle(context, it.link) }
        }
    }

    /** A link the deep-link handler does not take opens the login screen, which follows it after signing in. */
    private fun open(link: String, source: String) {
        val context = fragment.requireContext()
        if (!DeepLinkHandler().handle(context, link, source)) {
            fragment.startActivity(LoginActivity.createIntent(context).apply {
                putExtra("source_page", fragment.getScreenUrl())
                putExtra("login_uri", link)
            })
        }
    }
}
