/*
 * Switches the focused view to sticky immersive full screen whenever it gains focus, unless the
 * reader settings panel is showing.
 */
package app.framework.common.ui.reader_group

import android.view.View

class ImmersiveFocusListener(
    private val fragment: WelvaNoFragment,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.binding.apply {
                // The flags are ORed into the current value, so flags already set stay set; v must
                // be non-null here or the !! throws.
                if (!readerSettingView.isShown) {
                    val view = v!!
                    view.systemUiVisibility = view.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                }
            }
        }
    }
}
