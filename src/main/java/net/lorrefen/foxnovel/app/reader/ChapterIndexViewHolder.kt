/*
 * Finds the name, VIP and root views of one index row once, when the holder is built, so binding
 * can reuse them.
 */
package net.lorrefen.foxnovel.app.reader

import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView

import net.lorrefen.foxnovel.R

class ChapterIndexViewHolder(view: View) {

    val nameView: CheckedTextView = view.findViewById(R.id.reader_index_name)

    val vipView: ImageView = view.findViewById(R.id.reader_index_vip)

    val rootView: View = view.findViewById(R.id.root_view)
}
