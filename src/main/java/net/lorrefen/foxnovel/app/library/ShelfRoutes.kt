package net.lorrefen.foxnovel.app.library

import android.content.Context
import android.content.Intent
import group.deny.app.analytics.SensorsAnalytics
import net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity
import net.lorrefen.foxnovel.app.history.HistoryActivity
import org.json.JSONObject

/** The quick shelf's screens: a book's detail page, opened from source, and the reading history. */
fun Context.novelDetailScreen(bookId: String, source: String) = BookDetailActivity.open(this, bookId, source)

fun Context.routeToHistory() = startActivity(Intent(this, HistoryActivity::class.java))

/** Reports a click of the shelf's top bar, e.g. ("click_name", "search"). */
@Suppress("unused")
fun Context.eventTrackerPutKey(key: String, value: String) =
    SensorsAnalytics.sensorsApi().track("tab_library_click", JSONObject().put(key, value))
