/*
 * On a click, opens the comment dialog for the paragraph at index once the user is logged in, with
 * request code 100, then dismisses the layer.
 */
package app.framework.common.ui.reader_group

import android.view.View
import net.lorrefen.foxnovel.startAfterLogin
import per.goweii.anylayer.Layer

class CommentClickListener(
    val  fragment: WelvaNoFragment,
    val  index: Int,
    val  layer: Layer
) : View.OnClickListener {
    override fun onClick(it: View) {
        fragment.startAfterLogin(
            100,
            "reader",
            CommentDialogAction(fragment, index)
        )
        layer.dismiss(true)
    }
}
