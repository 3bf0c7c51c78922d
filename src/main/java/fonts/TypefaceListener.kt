package fonts

import android.graphics.Typeface

/** Told the typeface that has been loaded, to apply it. */
interface TypefaceListener {
    fun applyTypeface(typeface: Typeface?)
}
