/*
 * Opens the tag book list for the tag at the tapped position of the fragment's tagsAdapter.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import net.lorrefen.foxnovel.app.home.tag.TagBookListActivity as BaseStore

internal class BookDetailTagClickListener(val fragment: BookDetailFragment) : OnItemClickListener(),BaseQuickAdapter.OnItemClickListener {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The item must be a String; a different type throws ClassCastException.
        BaseStore.openTagBookList(fragment.requireContext(),fragment.tagsAdapter.getItem(position) as String)
    }

}
