/*
 * Hosts the same-author screen. The static opener puts the book id in a "book_id" extra. onCreate
 * then hands that id to a new SameAuthorFragment as its "book_id" argument and adds the fragment
 * over the whole content view.
 */
package net.lorrefen.foxnovel.app.bookdetail.sameauthor

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.commit

import net.lorrefen.foxnovel.BaseActivity

class SameAuthorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment it already has, and adding another would stack a second list on top.
        if (savedInstanceState == null) supportFragmentManager.commit {
            add(
                android.R.id.content, SameAuthorFragment().apply {
                    arguments = Bundle().apply {
                        // A missing extra becomes an empty string.
                        putString("book_id", intent.getStringExtra("book_id") ?: "")
                    }
                }
            )
        }
    }

    companion object {
        /** Opens the other books of bookId's author; flags go on the intent (0 for none). */
        fun openSameAuthor(context: Context, bookId: String, flags: Int) {
            context.startActivity(
                Intent(context, SameAuthorActivity::class.java).putExtra("book_id", bookId).addFlags(flags)
            )
        }
    }
}
