/*
 * Opens a book's detail screen. It resolves a book id, a source page and a catalogue flag, either
 * from intent extras or from a deep-link URI. It then hosts a BookDetailFragment built from them
 * in the window's content view. Activity results are passed on to every attached fragment so they
 * can handle them.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import java.util.regex.Pattern
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class BookDetailActivity : BaseActivity() {
    /**
     * Stays empty when neither the extra nor the deep-link path supplies an id.
     */
    private var bookId: String = ""
    private var sourcePage: String = "other"
    private var showCatalog: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.data == null) {
            bookId = intent.getStringExtra("book_id") ?: ""
            // A missing extra gives an empty source, not the field's "other" default.
            sourcePage = intent.getStringExtra("source_page") ?: ""
            showCatalog = intent.getBooleanExtra("show_catalog", false)
        } else {
            // The first run of digits after /novel/detail/ anywhere in the URI becomes the id. For
            // .../novel/detail/4821?source_page=push, bookId is "4821" and sourcePage is "push". A
            // deep link never sets showCatalog, so it stays false.
            val intentData = intent.data!!
            val pattern = "/novel/detail/(\\d+)"
            val regex = Pattern.compile(pattern)
            regex.matcher(intentData.toString()).also {
                if (it.find()) {
                    bookId = it.group(1) ?: ""
                }
            }
            intentData.getQueryParameter("source_page")?.let {
                sourcePage = it
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(android.R.id.content, BookDetailFragment.newInstance(bookId, sourcePage, showCatalog), "BookDetailFragment")
        transaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results sent to the activity reach its fragments only through this explicit forwarding.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /** Opens a book's detail page with the extras onCreate reads; showCatalog opens its catalogue over it. */
        fun open(context: Context, bookId: String, source: String = "other", showCatalog: Boolean = false) {
            context.startActivity(
                Intent(context, BookDetailActivity::class.java)
                    .putExtra("book_id", bookId)
                    .putExtra("source_page", source)
                    .putExtra("show_catalog", showCatalog)
            )
        }

        /** The search page's form; the page reads only the book id and the source. */
        fun launch(context: Context, bookId: String, recommendId: String, shares: String, tag: String, source: String, extra: String) =
            open(context, bookId, source)
    }
}
