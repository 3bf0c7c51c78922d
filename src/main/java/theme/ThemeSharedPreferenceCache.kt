package theme

import store.BaseStore

/** The reader's saved theme id, read from the app's key-value store before any screen exists. */
object ThemeSharedPreferenceCache {
    fun get(default: String): String = BaseStore.getInstance().getString("theme_id", default) ?: default
}
