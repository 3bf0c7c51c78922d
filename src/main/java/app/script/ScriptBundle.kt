package app.script

/**
 * The scripts run on the reader's web layer once a page has loaded, and the share of page loads
 * (in percent) that are reported.
 */
data class ScriptBundle(val scripts: List<String> = emptyList(), val sampleRate: Int = 100)
