package app.framework.common.ui.reader_group

import android.webkit.WebView
import kotlinx.coroutines.delay
import app.script.ScriptBundle

internal class PageFinishedScriptEvaluator(
    private val scriptBundle: ScriptBundle,
    private val view: WebView?
) {
    // Runs the bundled scripts shortly after the page has finished loading.
    suspend fun evaluate() {
        // Scripts run in list order with results ignored; a null view skips all of them silently.
        delay(500)
        scriptBundle.scripts.forEach { script ->
            view?.evaluateJavascript(script, null)
        }
    }
}
