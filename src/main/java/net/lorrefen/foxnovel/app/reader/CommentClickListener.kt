/*
 * On click, hands a CommentDialogAction for this position to the fragment's startAfterLogin, then
 * dismisses the layer.
 */
package net.lorrefen.foxnovel.app.reader

import android.view.View
import per.goweii.anylayer.Layer

class CommentClickListener(
    val fragment: ReaderFragment,
    val position: Int,
    val layer: Layer,
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startAfterLogin(
            100,
            "reader",
            CommentDialogAction(fragment, position),
            4
        )
        layer.dismiss(true)
    }
}
