/*
 * Hosts one MessageFragment that fills the window. When the activity is opened from a link whose
 * path contains "/notification/<segment>", that segment is stored as the "type" extra. The extra
 * is then passed on as the fragment's "type" argument. launch starts it with a plain intent, so no
 * type is set that way.
 */
package net.lorrefen.foxnovel.app.message

import android.os.Bundle

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import kotlin.text.Regex

import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class MessageActivity : BaseActivity() {
    companion object {
        const val DEFAULT = 0

        fun launch(context: android.content.Context) =
            context.startActivity(android.content.Intent(context, MessageActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.data?.let { data ->
            Regex("/notification/([^/]+)").toPattern().matcher(data.path ?: "").apply {
                if (find()) {
                    intent.putExtra("type", this.group(1))
                    group(1)
                    intent.getStringExtra("type")
                }
            }
        }

        val b = Bundle().apply {
            // Without a matching link or a caller-supplied extra this is null, and the fragment
            // falls back to its first page.
            putString("type", intent.getStringExtra("type"))
        }

        val transaction = supportFragmentManager.beginTransaction()
        val frag = MessageFragment()
        frag.arguments = b
        transaction.replace(android.R.id.content, frag, null)
        transaction.commit()
    }
}
