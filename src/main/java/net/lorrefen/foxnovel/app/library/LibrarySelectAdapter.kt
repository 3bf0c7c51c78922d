/*
 * Grid adapter for shelf books that draws each cell from two pieces of shared state: the ticked
 * book ids in selectedIds and the editMode flag. The selected count is published through the
 * subject inside selectionEvents, exposed as selectSubject. clearSelection empties the set, emits
 * 0 and redraws every cell.
 */
package net.lorrefen.foxnovel.app.library

import android.view.ViewGroup
import android.widget.ImageView
import androidx.collection.ArraySet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dao.TaggedDelegate
import image.ImageOptions
import io.reactivex.subjects.PublishSubject
import net.lorrefen.foxnovel.R
import shelf.ShelfBook

class LibrarySelectAdapter : BaseQuickAdapter<ShelfBook, BaseViewHolder>(mutableListOf()) {

    val selectedIds = ArraySet<Int>(0)
    var editMode = false

    /**
     * Its subject is read as PublishSubject<Int> in clearSelection and as Subject<Int> through
     * selectSubject, so it has to carry Int values.
     */
    val selectionEvents = TaggedDelegate(29)

    fun clearSelection() {
        selectedIds.clear()
        // 通知选中数量已清零
        @Suppress("UNCHECKED_CAST")
        (selectionEvents.subject as PublishSubject<Int>).onNext(0)
        notifyDataSetChanged()
    }

    /**
     * setGone shows a view when its flag is true and removes it otherwise. So the update logo and
     * dot appear only for updated books, progress only when tId is not -1, and the badge only when
     * it has text. Progress is indexPosition+1 out of bookChapterCount, so index 4 of 20 gives
     * 5/20; it is 0 when chapterTitle is empty.
     */
    override fun convert(helper: BaseViewHolder, item: ShelfBook?) {
        item?.apply {
            helper.setText(R.id.item_shelf_name, bookName)
                .setChecked(R.id.item_shelf_checkbox, selectedIds.contains(bookId))
                .setVisible(R.id.item_shelf_shadow, editMode)
                .setGone(R.id.iv_updated_logo, bookUpdateState)
                .setGone(R.id.red_dot, bookUpdateState)
                .setProgress(
                    R.id.read_progress,
                    if (chapterTitle.isEmpty()) 0 else indexPosition + 1,
                    bookChapterCount
                )
                .setGone(R.id.read_progress, tId != -1)
                .setGone(R.id.recommend_badge, badgeText.isNotEmpty())
                .setText(R.id.recommend_badge, badgeText)

            helper.getView<ImageView>(R.id.item_shelf_cover).also { imageView ->
                Glide.with(mContext)
                    .load(cover?.vert)
                    .apply(
                        RequestOptions().placeholder(R.drawable.place_holder_cover)
                            .error(R.drawable.default_cover)
                    )
                    .transition(ImageOptions.defaultTransition())
                    .into(imageView)
            }
        }
    }

    /**
     * Adapter positions are shifted by headerLayoutCount to index into mData.
     */
    override fun getItem(position: Int): ShelfBook {
        return mData[position - headerLayoutCount]
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createBaseViewHolder(parent, R.layout.item_library_grid)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        convert(holder, getItem(position))
    }

    /** The selected-count subject of selectionEvents, as the shelf fragment observes and feeds it. */
    @Suppress("UNCHECKED_CAST")
    val selectSubject: io.reactivex.subjects.Subject<Int>
        get() = selectionEvents.subject as io.reactivex.subjects.Subject<Int>
}
