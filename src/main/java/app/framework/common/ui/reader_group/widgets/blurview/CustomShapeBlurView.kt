package app.framework.common.ui.reader_group.widgets.blurview

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The frosted mask over the book detail's cover backdrop; its look comes from its background. */
class CustomShapeBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
