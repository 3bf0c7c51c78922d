package app.framework.common.ui.reader_group

import android.view.View
import net.lorrefen.foxnovel.startAfterLogin
import per.goweii.anylayer.Layer as c_2

class CommentClickListener(
    val  fragment: WelvaNoFragment,
    val  index: Int,
    val  layer: c_2
) : View.OnClickListener {
    override fun onClick(it: View) {
        // Request code 100 is used. The layer is hidden right after this call, without waiting for
        // login.
        fragment.startAfterLogin(
            100,
            "reader",
            CommentDialogAction(fragment, index)
        )
        layer.dismiss(true)
    }
}
