// Stand-in for core's accessibility view command (shrunk name): b runs it on the view.
package k0

import android.view.View

interface o_2 {
    fun b(view: View): Boolean
}
