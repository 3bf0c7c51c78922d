/*
 * Reads the section id from the deep link and shows HomeMoreFragment over the content with it.
 */
package net.lorrefen.foxnovel.app.home.more

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import net.lorrefen.foxnovel.BaseActivity

/** Hosts [HomeMoreFragment] for a store section's "more" link, foxnovelapp://app?tj_id=<the section's id>. */
class HomeMoreActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment, so it is not added twice.
        if (savedInstanceState != null) return
        // No link or no tj_id gives an empty id.
        val id = intent.data?.getQueryParameter("tj_id") ?: ""
        supportFragmentManager.commit { add(android.R.id.content, HomeMoreFragment().apply { arguments = bundleOf("tj_id" to id) }) }
    }
}
