package highlight

import android.view.View
import androidx.core.view.GuideOffset
import shape.RectShape

/**
 * One highlighted view of a guide: the target, the hint layout shown beside it (gravity 1 above,
 * 2 below, 3 left, 4 right of the target), the hole's shape and padding, and the hint's offset.
 */
class GuideItem {
    var targetView: View? = null
    var layoutRes: Int = 0
    var shape: RectShape = RectShape(0f)
    var gravity: Int = 2
    var paddingX: Float = 0f
    var paddingY: Float = 0f
    var offset: GuideOffset = GuideOffset(0, 0)
}
