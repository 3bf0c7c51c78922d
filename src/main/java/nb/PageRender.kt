package nb

import com.welvano.app.view.PageView

/** How the reader turns its pages. */
interface PageRender {
    /** How far past its rest position a page may be dragged. */
    fun scrollRange(): Int = 0

    /** Places the moving page [top] over [bottom] for a drag at ([scrollX], [scrollY]); the view's size rests the page. */
    fun updateScroll(top: PageView?, bottom: PageView?, scrollX: Int, scrollY: Int, width: Int, height: Int)
}

/** Turns pages without an animation of their own: the page slides sideways with the finger. */
class NoneAnimRender : PageRender {
    override fun updateScroll(top: PageView?, bottom: PageView?, scrollX: Int, scrollY: Int, width: Int, height: Int) {
        top?.translationX = (scrollX - width).toFloat()
    }
}

/** Turns pages upwards: the page is pulled up and down with the finger. */
class CoverAnimRender : PageRender {
    override fun updateScroll(top: PageView?, bottom: PageView?, scrollX: Int, scrollY: Int, width: Int, height: Int) {
        top?.translationY = (scrollY - height).toFloat()
    }
}
