package net.lorrefen.foxnovel

import android.app.Activity
import android.content.Intent
import net.lorrefen.foxnovel.app.search.SearchActivity

/** Opens app screens that several tabs reach. */
object NavigatorUtils {
    fun toSearchFragment(activity: Activity) {
        activity.startActivity(Intent(activity, SearchActivity::class.java))
    }
}
