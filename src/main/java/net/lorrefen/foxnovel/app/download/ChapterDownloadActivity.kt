/*
 * Hosts the chapter download screen. It reads the book id and name from the launching intent,
 * defaulting to 0 and an empty string, and passes them under the same keys to a
 * ChapterDownloadFragment that fills the window content.
 */
package net.lorrefen.foxnovel.app.download

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class ChapterDownloadActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bookId = intent.getIntExtra("book_id", 0)
        val bookName = intent.getStringExtra("book_name") ?: ""
        val fragment = ChapterDownloadFragment().apply {
            arguments = bundleOf("book_id" to bookId, "book_name" to bookName)
        }
        // savedInstanceState is not checked, so every onCreate, recreation included, commits a
        // fresh fragment over the old one.
        supportFragmentManager.commit {
            replace(android.R.id.content, fragment)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
