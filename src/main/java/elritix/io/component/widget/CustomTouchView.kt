package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The reader's touch layer above the page. */
class CustomTouchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
