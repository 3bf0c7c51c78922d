/*
 * Binds each Genre into the item_genre layout, loading its cover with Glide into genre_img and
 * putting its name in genre_title.
 */
package net.lorrefen.foxnovel.app.genre

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.feedback.data.Genre
import net.lorrefen.foxnovel.R
import java.util.ArrayList

class GenreAdapter : BaseQuickAdapter<Genre, BaseViewHolder>(R.layout.item_genre, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: Genre) {
        // If the cover URL fails to load, Glide shows default_cover instead.
        val view = helper.getView<ImageView>(R.id.genre_img)
        // scale-only transformation
        Glide.with(mContext)
            .load(item.cover)
            .error(R.drawable.default_cover)
            .fitCenter()
            .into(view)
        helper.setText(R.id.genre_title, item.name)
    }

}
