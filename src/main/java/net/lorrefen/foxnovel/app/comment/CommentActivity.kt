/*
 * Shows a CommentFragment over the whole content area and passes it the intent's book_id, or an
 * empty string when that extra is absent. Back presses go to the fragment's finishWithResult
 * instead of the default back handling.
 */
package net.lorrefen.foxnovel.app.comment

import android.os.Bundle
import androidx.fragment.app.commit
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class CommentActivity : BaseActivity() {

    /**
     * The fragment is built lazily, so the intent is read on first use in onCreate.
     */
    private val fragment by lazy {
        val bookId = intent.getStringExtra("book_id") ?: ""
        CommentFragment().apply {
            arguments = Bundle().apply {
                putString("book_id", bookId)
            }
        }
    }

    override fun onBackPressed() {
        fragment.finishWithResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.commit {
            replace(android.R.id.content, fragment)
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
