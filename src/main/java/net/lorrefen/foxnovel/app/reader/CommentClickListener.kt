package net.lorrefen.foxnovel.app.reader

import android.view.View
import per.goweii.anylayer.Layer as c_2

class CommentClickListener(
    val fragment: ReaderFragment,
    val position: Int,
    val layer: c_2,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Opening comments goes through startAfterLogin with the clicked position. layer.b(true)
        // runs right after the call returns.
        fragment.startAfterLogin(
            100,
            "reader",
            CommentDialogAction(fragment, position),
            4
        )
        layer.dismiss(true)
    }
}
