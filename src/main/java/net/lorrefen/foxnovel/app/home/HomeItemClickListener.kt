/*
 * Routes clicks from the home page's Epoxy items to navigation, view-model requests and analytics.
 * The integer type picks the branch, and each branch checks the runtime shape of data before it
 * acts. Link clicks go through DeepLinkHandler first; when it returns false, the link is passed to
 * LoginActivity as login_uri with source_page home. Book clicks open ReaderActivity with an Int
 * id, genre and tag clicks open list screens, and paging or ranking clicks call the fragment's
 * homeViewModel. Unmatched types or wrongly shaped data do nothing.
 */
package net.lorrefen.foxnovel.app.home

import android.net.Uri

import androidx.core.os.bundleOf

import app.feedback.data.Book
import app.feedback.data.BannerItem
import app.feedback.data.CategoryData
import app.feedback.data.RankTitle
import app.feedback.data.StoreRecommend

import deeplink.DeepLinkHandler

import group.deny.app.analytics.SensorsAnalytics

import net.lorrefen.foxnovel.app.genre.more.GenreMoreActivity
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import net.lorrefen.foxnovel.app.home.tag.TagBookListActivity
import net.lorrefen.foxnovel.app.login.LoginActivity
import net.lorrefen.foxnovel.app.reader.ReaderActivity

class HomeItemClickListener(private val fragment: HomeFragment) : EpoxyOnItemClickListener {
    override fun onClick(type: Int, data: Any?, button: String?, sensorData: ItemSensorData?) {
        when (type) {
            // A Pair whose first element is 141 re-requests tag books for the view model's
            // lastAppLink and then, if second is present, stores it as pageIndex; the request runs
            // before pageIndex changes, the reverse of type 13.
            15 -> {
                if (data is Pair<*, *>) {
                    when (data.first) {
                        141 -> {
                            fragment.homeViewModel.requestTagBooks(fragment.homeViewModel.lastAppLink)
                            data.second?.let {
                                fragment.homeViewModel.pageIndex = it as Int
                            }
                        }
                        140 -> {
                        }
                    }
                }
            }

            // The Pair holds an optional link in first and an optional channel name in second, and
            // each part is used only if it is a String, so a name alone still logs the event.
            10 -> {
                if (data is Pair<*, *>) {
                    data.let { pair ->
                        (pair.first as? String)?.let {
                            // A false result means the handler did not take the link, so the login
                            // screen is opened carrying the same link.
                            DeepLinkHandler().handle(
                                fragment.requireContext(),
                                it,
                                "home"
                            ).let { intercept ->
                                if (!intercept) {
                                    fragment.startActivity(LoginActivity.createIntent(fragment.requireContext()).apply {
                                        putExtra("source_page", "home")
                                        putExtra("login_uri", it)
                                    })
                                }
                            }
                        }

                        (pair.second as? String)?.let {
                            // The same home_channel_click event with the channel name goes to both
                            // the fbLogger and the Firebase logger.
                            com.bumptech.glide.EventLoggers.fbLogger.logEvent(bundleOf("name" to it), "home_channel_click")
                            com.bumptech.glide.EventLoggers.firebaseLogger.analytics.logEvent(bundleOf("name" to it), "home_channel_click")
                        }
                    }
                }
            }

            // Types 0 and 9 share this path for a plain String link.
            0, 9 -> {
                if (data is String) {
                    DeepLinkHandler().handle(
                        fragment.requireContext(),
                        data,
                        "home"
                    ).let { intercept ->
                        if (!intercept) {
                            fragment.startActivity(LoginActivity.createIntent(fragment.requireContext()).apply {
                                putExtra("source_page", "home")
                                putExtra("login_uri", data)
                            })
                        }
                    }
                }
            }

            7 -> {
                if (data is BannerItem) {
                    DeepLinkHandler().handle(
                        fragment.requireContext(),
                        data.link,
                        "other"
                    ).let { intercept ->
                        if (!intercept) {
                            fragment.startActivity(LoginActivity.createIntent(fragment.requireContext()).apply {
                                putExtra("source_page", "home")
                                putExtra("login_uri", data.link)
                            })
                        }
                    }
                    // The banner click is tracked whether or not the handler took the link; the
                    // handler gets the source other while the login fallback still says home.
                    SensorsAnalytics.trackBannerClick(data.id.toString(), data.eventName, data.eventLabel, data.eventValue)
                }
            }

            8 -> {
                if (data is String) {
                    TagBookListActivity.start(fragment.requireContext(), data)
                }
            }

            12 -> {
                if (data != null && data is CategoryData) {
                    GenreMoreActivity.start(fragment.requireContext(), data.name, data.id.toString())

                    SensorsAnalytics.trackViewGenres(data.id.toString())
                }
            }

            19 -> {
                // A Triple carries the link, which must be a String, in first and the value
                // tracked as the genre id in second; the third element is not read.
                if (data != null && data is Triple<*, *, *>) {
                    DeepLinkHandler().handle(
                        fragment.requireContext(),
                        data.first as String,
                        "other"
                    ).let { intercept ->
                        if (!intercept) {
                            fragment.startActivity(LoginActivity.createIntent(fragment.requireContext()).apply {
                                putExtra("source_page", "home")
                                putExtra("login_uri", data.first as String)
                            })
                        }
                    }
                    SensorsAnalytics.trackViewGenres(data.second.toString())
                }
            }

            6 -> {
                if (data != null) {
                    // Opens the same genre list as type 12 but sends no analytics event; data must
                    // be a CategoryData.
                    val category = data as CategoryData
                    GenreMoreActivity.start(fragment.requireContext(), category.name, category.id.toString())
                }
            }

            1 -> {
                if (data is Pair<*, *>) {
                    // The book id arrives as a String, e.g. "1024", which is parsed to the Int
                    // 1024 for ReaderActivity while the String form is tracked.
                    val v = data.first as String

                    ReaderActivity.start(
                        fragment.requireContext(),
                        v.toInt(),
                        source = "home"
                    )
                    // Missing sensor data falls back to 0 for both position indices and null for
                    // the other fields.
                    SensorsAnalytics.trackItemClick(
                        sensorData?.indexInGroup ?: 0,
                        sensorData?.indexInPage ?: 0,
                        sensorData?.recommendId,
                        "home",
                        null,
                        v,
                        sensorData?.rankId,
                        sensorData?.rankingScope,
                        sensorData?.dataId,
                        sensorData?.traceId
                    )
                }
            }
            13 -> {
                if (data is Pair<*, *>) {
                    data.second?.let {
                        fragment.homeViewModel.pageIndex = it as Int
                    }
                    data.first?.let {
                        fragment.homeViewModel.requestTagBooks(it as String)
                    }
                }
            }
            14 -> {
                if (data is Pair<*, *>) {
                    // first is the Book and second the StoreRecommend whose errorMessage holds a
                    // link; text ending in ?keyword=fantasy yields the keyword fantasy, and a link
                    // without that parameter yields an empty string.
                    val v = (data.first as Book).id.toString()
                    val keyword = Uri.parse(
                        (data.second as StoreRecommend).errorMessage.trim()
                    ).getQueryParameter("keyword") ?: ""

                    ReaderActivity.start(fragment.requireContext(), v.toInt(), source = "tag_books")
                    // The reader opens with source tag_books, while the tracking event names the
                    // page home and carries the recommend's posId.
                    SensorsAnalytics.trackTagBookClick(
                        "home",
                        v,
                        keyword,
                        (data.first as Book).trackInfo,
                        (data.second as StoreRecommend).posId.toString()
                    )
                }
            }
            17 -> {
                (data as? RankTitle)?.let {
                    // The two-argument call gets no source and its result is ignored, so there is
                    // no login fallback here.
                    DeepLinkHandler().handle(fragment.requireContext(), it.link)
                }
            }
            18 -> {
                if (data is Pair<*, *>) {
                    val index = data.first
                    val rankTitle = data.second
                    // Both parts are type-checked, so only an Int index with a RankTitle requests
                    // that ranking list by the title's id.
                    if (index is Int && rankTitle is RankTitle) {
                        fragment.homeViewModel.requestRankingList(index, rankTitle.id)
                    }
                }
            }
        }
    }
}
