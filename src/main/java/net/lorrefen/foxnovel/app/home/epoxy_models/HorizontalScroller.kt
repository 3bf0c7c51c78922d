/*
 * A nestable horizontal list of book covers for one Recommend entry. The init block sets up a
 * horizontal RecyclerView with the quick adapter and spacing decoration. After `recommend` is
 * assigned, `bindRecommend` registers the shared item-touch listener and diffs `recommend.books`
 * into the adapter. A tap resolves to the tapped book's id as a string, plus the whole recommend,
 * passed to `listener`. `detachTouchListener` removes that touch listener again.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.chad.library.adapter.base.listener.OnItemClickListener
import decoration.RecyclerViewItemDecoration
import com.bumptech.glide.Glide
import app.feedback.data.Book
import app.feedback.data.Recommend
import net.lorrefen.foxnovel.R
import elritix.io.component.widget.NestedScrollableHost
import elritix.io.component.widget.NestedScrollableRecyclerView

class HorizontalScroller(context: Context) : NestedScrollableHost(context, null) {
    // Data
    private val recyclerView = NestedScrollableRecyclerView(context, null)
    private val adapter =
        Adapter(context)
    /**
     * A single lazy instance, so every remove call matches the one previously added.
     */
    private val itemTouchListener by lazy { ItemClickListener(this) }
    lateinit var recommend: Recommend
    var listener: ((String, Recommend) -> Unit)? = null

    init {
        addView(recyclerView)
        recyclerView.adapter = adapter
        // With no item animator, diff updates apply without change animations.
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val dividerItemDecoration = RecyclerViewItemDecoration.Builder()
            .apply {
                leftMargin = 20
                rightMargin = 20
                dividerHeight = 12
                // A color int of 0 is fully transparent, so the decoration adds spacing without a
                // visible line.
                dividerColor = 0
                dividerWidth = 12
                dividerPadding = 0
            }
            .build()
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.clipToPadding = true
    }

    fun detachTouchListener() {
        recyclerView.removeOnItemTouchListener(itemTouchListener)
    }

    fun bindRecommend() {
        // Removing before adding keeps bindRecommend repeatable; without it each rebind would
        // register another listener, and one tap would fire the callback several times.
        recyclerView.removeOnItemTouchListener(itemTouchListener)
        recyclerView.addOnItemTouchListener(itemTouchListener)
        val diffResult = recommend.books
        // The diff callback compares the adapter's current list with recommend.books, so only rows
        // that differ are rebound.
        adapter.setNewDiffData(RecommendDiffCallback(diffResult), true)
    }

    class Adapter(context: Context) :
        BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_channel_free_book) {
        override fun convert(holder: BaseViewHolder, item: Book) {
            // cover is nullable, so the loaded url may be null; the placeholder shows while
            // loading and default_cover on error.
            holder.getView<ImageView>(R.id.item_ranking_book_cover).run {
                Glide.with(this)
                    .load(item.cover?.url)
                    .placeholder(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(this)
            }

            holder.setText(R.id.item_ranking_book_title, item.name)
                .setVisible(R.id.add_on_icon, item.badgeText.isNotBlank())
                .setText(R.id.add_on_icon, item.badgeText)
        }
    }

    class RecommendDiffCallback(dataList: List<Book>) : BaseQuickDiffCallback<Book>(dataList) {
        /**
         * Rows are matched by book id; matched rows then go to areContentsTheSame to decide
         * whether they rebind.
         */
        override fun areItemsTheSame(oldItem: Book, newItem: Book): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Book, newItem: Book): Boolean {
            // badgeText is not compared, so a book whose only change is its badge counts as
            // unchanged and keeps its old row.
            return oldItem.name == newItem.name &&
                oldItem.category == newItem.category &&
                oldItem.subtitle == newItem.subtitle &&
                oldItem.cover?.url == newItem.cover?.url &&
                oldItem.status == newItem.status
        }
    }

    class ItemClickListener(private val scroller: HorizontalScroller) : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
            // The position indexes recommend.books directly, so it relies on the adapter list
            // matching the recommend currently assigned.
            scroller.listener?.invoke(scroller.recommend.books[position].id.toString(), scroller.recommend)
        }
    }
}
