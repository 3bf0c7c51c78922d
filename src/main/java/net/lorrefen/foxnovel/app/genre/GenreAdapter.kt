package net.lorrefen.foxnovel.app.genre

import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.feedback.data.Genre
import g.d.a.m.l.c.k_2
import g.d.a.q.a
import net.lorrefen.foxnovel.R
import org.spongycastle.math.ec.custom.sec.SecT239Field
import y.a.a.d.b
import java.util.ArrayList

class GenreAdapter : BaseQuickAdapter<Genre, BaseViewHolder>(R.layout.item_genre, ArrayList()) {

    /**
     * Binds one genre row. The image request for item.cover goes into genre_img, and the genre
     * name is written into genre_title.
     */
    override fun convert(helper: BaseViewHolder, item: Genre) {
        val view = helper.getView<ImageView>(R.id.genre_img)
        val request: a = SecT239Field.v3(mContext)
            .x(item.cover)
            .i(R.drawable.default_cover)
            .C(DownsampleStrategy.b, k_2())
        // scale-only transformation
        request.c1 = true
        (request as b).L(view)
        helper.setText(R.id.genre_title, item.name)
    }

}
