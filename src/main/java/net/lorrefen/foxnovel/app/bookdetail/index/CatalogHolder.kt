/*
 * Finds a catalog row's five child views once, so the adapter can rebind recycled rows without
 * repeating findViewById.
 */
package net.lorrefen.foxnovel.app.bookdetail.index

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.FreeChronometer

class CatalogHolder(view: View) {
    val nameView: AppCompatTextView = view.findViewById(R.id.item_index_name)
    val vipLockIcon: AppCompatImageView = view.findViewById(R.id.item_vip_lock)
    val vipUnlockIcon: AppCompatImageView = view.findViewById(R.id.item_vip_unlock)
    val freeLabel: AppCompatTextView = view.findViewById(R.id.item_free)
    val freeTimer: FreeChronometer = view.findViewById(R.id.item_free_time)
}
