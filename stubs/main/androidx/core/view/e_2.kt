// Stand-in for core's ContentInfoCompat.Compat (private in the library): the wrapped info, its clip, source and flags.
package androidx.core.view

import android.content.ClipData
import android.view.ContentInfo

interface e_2 {
    fun h(): ContentInfo

    fun a(): ClipData

    fun i(): Int

    fun e(): Int
}
