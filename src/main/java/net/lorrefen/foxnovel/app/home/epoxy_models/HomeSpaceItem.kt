/*
 * A FrameLayout subclass that adds no views or logic, so only its type sets it apart.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class HomeSpaceItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
}
