/*
 * Hosts GenreMoreFragment for one genre group, reached through start with a title and group id or
 * through a link. onCreate lets the link override the extras: the path segment after /genre/
 * becomes group_id and a non-empty genre_name query becomes title. Only on first creation does it
 * add the fragment with both values, empty when absent.
 */
package net.lorrefen.foxnovel.app.genre.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class GenreMoreActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun start(context: Context, title: String, groupId: String) {
            context.startActivity(Intent(context, GenreMoreActivity::class.java).putExtra("title", title).putExtra("group_id", groupId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.run {
            // For a path such as "/x/genre/42/list", find matches and group 1 is "42", since the
            // segment stops at the next slash.
            Regex("""/genre/([^/]+)""").toPattern().matcher(path ?: "").run {
                if (find()) {
                    intent.putExtra("group_id", group(1) ?: intent.getStringExtra("group_id"))
                    group(1) ?: (intent.getStringExtra("group_id"))
                }
            }
            getQueryParameter("genre_name")?.run {
                if (isNotEmpty()) intent.putExtra("title", this)
            }
        }
        // Skipped on recreation, when the fragment manager restores the fragment it already holds.
        if (savedInstanceState == null) supportFragmentManager.commit {
            val title = intent.getStringExtra("title") ?: ""
            val groupId = intent.getStringExtra("group_id") ?: ""
            add(
                android.R.id.content,
                GenreMoreFragment().apply { arguments = bundleOf("title" to title, "group_id" to groupId) },
                null
            )
        }
    }
}
