/*
 * Reacts to animation start and end by changing a host chosen with screen: at the end it hides the
 * book detail gift success frame, posts a FreeOrderLayoutRunnable, or hides a plain view; at the
 * start, for screen 2 only, it sets the comments dialog's bottom background. obj is cast to the
 * type that screen expects, so a mismatch throws ClassCastException.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.animation.Animator
import android.view.View
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.library.freeorder.FreeOrderLayout
import net.lorrefen.foxnovel.app.library.freeorder.FreeOrderLayoutRunnable
import net.lorrefen.foxnovel.app.reader.dialog.comment.CommentsListDialog

// screen selects the host: 0 book detail, 1 free order layout, 2 comments dialog, otherwise a plain view
class AnimatorStateListener(private val obj: Any?,private val screen:Int): Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        when(screen){
            0->{
                obj as BookDetailFragment
                obj.binding.giftSuccessFrame.visibility = View.GONE
            }
            1->{
                obj as FreeOrderLayout
                // Posting queues the runnable on the container's thread, so it runs after this
                // callback returns.
                obj.binding.container.post(FreeOrderLayoutRunnable(obj))
            }
            2->{

            }
            else->{
                (obj as View).visibility = View.GONE
            }
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
        when(screen) {
            0-> {

            }
            1-> {

            }
            2->{
                obj as CommentsListDialog
                obj.binding!!.bottomLayout.setBackgroundResource(R.drawable.bg_comment_dialog)
            }
        }

    }
}
