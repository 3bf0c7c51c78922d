/*
 * Hosts a ChapterSubscribeFragment as the whole content view, passing it the book_id intent extra
 * as an argument, or 0 when the extra is absent.
 */
package net.lorrefen.foxnovel.app.subscribe.chaptersub

import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class ChapterSubscribeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = ChapterSubscribeFragment().apply {
            arguments = Bundle().apply {
                putInt("book_id", intent.getIntExtra("book_id", DEFAULT_VALUE))
            }
        }
        // On recreation the fragment manager restores the earlier fragment itself, so adding only
        // on a fresh start avoids a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(android.R.id.content, fragment, null)
            commit()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
