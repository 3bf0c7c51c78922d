package net.lorrefen.foxnovel.app.home.tag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import net.lorrefen.foxnovel.BaseActivity

/** Hosts [TagBookListFragment] for the tag passed as "keyword" (or a link's keyword parameter). */
class TagBookListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val keyword = intent.getStringExtra("keyword") ?: intent.data?.getQueryParameter("keyword") ?: ""
        supportFragmentManager.commit {
            add(android.R.id.content, TagBookListFragment().apply { arguments = bundleOf("keyword" to keyword) })
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, tag: String) {
            context.startActivity(Intent(context, TagBookListActivity::class.java).putExtra("keyword", tag))
        }

        /** The channel page opens a tag's book list under this name. */
        @JvmStatic
        fun openTagBookList(context: Context, tag: String) = start(context, tag)
    }
}
