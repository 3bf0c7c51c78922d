/*
 * Full-screen host for GiftWallFragment: adds the fragment into the window's content view and
 * passes along the "book_id" string extra as its argument.
 */
package net.lorrefen.foxnovel.app.gift.giftwall

import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class GiftWallActivity : BaseActivity() {

    companion object {

        const val DEFAULT_ID = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragmentManager = supportFragmentManager
        val beginTransaction = fragmentManager.beginTransaction()
        // A missing extra becomes an empty string, so the fragment always receives a non-null
        // book_id.
        val bookId = intent.getStringExtra("book_id") ?: ""
        beginTransaction.add(android.R.id.content, GiftWallFragment().apply { arguments = Bundle().apply {
                putString("book_id", bookId)
            } },null)
        beginTransaction.commit()
    }
}
