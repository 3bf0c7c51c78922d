package androidx.concurrent.futures

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * The reader screen's window-insets listener on its root ([view], for the screen [owner]): the
 * insets go on to the children, whose catalog and menu panels pad themselves by them; with
 * [consume] they stop at the root.
 */
class ReaderInsetsListener(private val view: View, private val kind: Int, private val owner: Any, private val consume: Boolean) :
    OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        if (consume) WindowInsetsCompat.CONSUMED else ViewCompat.onApplyWindowInsets(v, insets)
}
