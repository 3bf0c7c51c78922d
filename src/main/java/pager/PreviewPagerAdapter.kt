/*
 * Feeds a pager of image previews. Each position loads its url into a full-page ImageView, and the
 * item count is the length of the url array.
 */
package pager

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** The image preview's pages: one full-size image per url, fitted into the page. */
class PreviewPagerAdapter(private val context: Context, private val urls: Array<String>) :
    RecyclerView.Adapter<PreviewPagerAdapter.Holder>() {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Loading into the recycled view through Glide clears that view's earlier request, so a
        // recycled page does not end up showing the previous url's image.
        Glide.with(holder.image).load(urls[position]).into(holder.image)
    }

    override fun getItemCount(): Int = urls.size
}
