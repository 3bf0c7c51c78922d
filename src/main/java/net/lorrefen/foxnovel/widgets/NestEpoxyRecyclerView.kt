/*
 * Recycler view that decides, move by move, whether its parent may intercept the gesture. On down
 * it locks out the parent. On move it keeps the parent locked when the gesture began on a carousel
 * model row, and otherwise frees it for mainly horizontal drags. Up and cancel free the parent.
 * Descendants' disallow requests are recorded and veto that release.
 */
package net.lorrefen.foxnovel.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyViewHolder
import net.lorrefen.foxnovel.app.home.epoxy_models.CarouselNoSnapModel
import net.lorrefen.foxnovel.app.home.epoxy_models.CarouselPagerSnapModel

class NestEpoxyRecyclerView : EpoxyRecyclerView {
    private var downX = 0
    private var downY = 0
    /**
     * Only set through this view's own requestDisallowInterceptTouchEvent, by descendants.
     * requestParentDisallowIntercept calls the parent's and leaves it alone.
     */
    private var disallowIntercept = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Sets Epoxy's delay before removing the adapter on detach to 0.
        setDelayMsWhenRemovingAdapterOnDetach(0)
    }

    fun requestParentDisallowIntercept(disallowIntercept: Boolean) {
        parent.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                disallowIntercept = false

                // The parent is locked out until a move shows the direction.
                requestParentDisallowIntercept(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                val dalX = Math.abs(moveX - downX)
                val dalY = Math.abs(moveY - downY)
                // Uses the down point, so the row where the gesture began decides, not the current
                // finger position.
                val findView = findChildViewUnder(downX.toFloat(), downY.toFloat())
                if (findView != null && this@NestEpoxyRecyclerView.getChildViewHolder(findView) is EpoxyViewHolder) {
                    val holder = this@NestEpoxyRecyclerView.getChildViewHolder(findView) as EpoxyViewHolder
                    if (holder.model is CarouselNoSnapModel) {
                        requestParentDisallowIntercept(true)
                        return super.dispatchTouchEvent(ev)
                    }
                }
                if (findView != null && this@NestEpoxyRecyclerView.getChildViewHolder(findView) is EpoxyViewHolder) {
                    val holder = this@NestEpoxyRecyclerView.getChildViewHolder(findView) as EpoxyViewHolder
                    if (holder.model is CarouselPagerSnapModel) {
                        requestParentDisallowIntercept(true)
                        return super.dispatchTouchEvent(ev)
                    }
                }
                // dx 30 and dy 10 give 30 > 20, so the parent may intercept unless a descendant
                // disallowed it. dx 15 and dy 10 keep it locked.
                if (dalX > 2 * dalY && !disallowIntercept) {
                    requestParentDisallowIntercept(false)
                } else {
                    requestParentDisallowIntercept(true)
                }
            }

            MotionEvent.ACTION_UP -> {
                requestParentDisallowIntercept(false)
            }
            MotionEvent.ACTION_CANCEL -> {
                requestParentDisallowIntercept(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
        // The flag is reset on each down.
        this.disallowIntercept = disallowIntercept
    }
}
