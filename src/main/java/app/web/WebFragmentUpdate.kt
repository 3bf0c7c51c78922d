/*
 * Applies an update driven by the web page, with the types of target and payload set by kind. Kind
 * 0 posts a menu list to the fragment's view model, kind 1 restyles the title bar from a bundle,
 * and any other kind runs a JavaScript string in a WebView. A target or payload that does not
 * match its kind fails with ClassCastException, and kinds 0 and 1 throw when the fragment
 * reference is null.
 */
package app.web

import android.graphics.Color
import android.os.Bundle
import android.webkit.WebView
import com.bumptech.glide.Glide
import net.lorrefen.foxnovel.R

class WebFragmentUpdate(
    val kind: Int,
    val target: Any,
    val payload: Any?
) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val b = target as ReaderExitListener
                val menus = payload as ArrayList<*>
                val fragment = b.fragmentRef!!.value
                // Entries that are not Bundles are dropped; postValue lets this run off the main
                // thread, with the value delivered on it.
                fragment.viewModel.menuItems.postValue(menus.filterIsInstance<Bundle>())
            }
            1 -> {
                val b = target as ReaderExitListener
                val bundle = payload as Bundle
                val fragment = b.fragmentRef!!.value
                // Skips styling when the view is destroyed or the title bar is hidden, so binding
                // is not touched.
                if (!fragment.isViewDestroyed() && fragment.showTitleBar) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, such as "red1".
                    bundle.getString("jssdk:titlebar:backgroudColor")
                        ?.let { fragment.binding.toolbarImage.setBackgroundColor(Color.parseColor(it)) }
                    bundle.getString("jssdk:titlebar:backgroud")?.let {
                        Glide.with(fragment.binding.toolbarImage)
                            .load(it).into(fragment.binding.toolbarImage)
                    }
                    // A missing themeLight counts as "true", giving a black title and dark icons;
                    // any value other than "true" (ignoring case) selects the white set.
                    if (bundle.getString("jssdk:titlebar:themeLight", "true").toBoolean()) {
                        fragment.binding.toolbar.setTitleTextColor(Color.BLACK)
                        fragment.binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
                        fragment.binding.toolbar.menu.findItem(R.id.web_action_refresh)
                            .setIcon(R.drawable.ic_webview_menu_refresh)
                        fragment.binding.toolbar.menu.findItem(R.id.web_action_more)
                            .setIcon(R.drawable.ic_webview_menu_more)
                    } else {
                        fragment.binding.toolbar.setTitleTextColor(Color.WHITE)
                        fragment.binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp_white)
                        fragment.binding.toolbar.menu.findItem(R.id.web_action_refresh)
                            .setIcon(R.drawable.ic_webview_menu_refresh_white)
                        fragment.binding.toolbar.menu.findItem(R.id.web_action_more)
                            .setIcon(R.drawable.ic_webview_menu_more_white)
                    }
                }
            }
            else -> {
                val b = target as WebView
                val js = payload as String
                // Passing a null callback discards the script's result.
                b.evaluateJavascript(js, null)
            }
        }
    }
}
