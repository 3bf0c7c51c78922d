/*
 * Keeps a set of wholly deprecated event names and a list of per-event parameter configs, both
 * built from the restrictive data JSON in the fetched app settings, and removes deprecated events
 * from a session's event list in place. loadDeprecationConfig fills the shared state and
 * filterDeprecatedEvents only reads deprecatedEvents, so events are removed only once a load has
 * added names and enabled is true. Both methods stop at once when FensaTix reports the class as
 * crashing.
 */
package app.analytics2

import app.fensatix.FensaTix
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import org.json.JSONObject

object DeprecatedEventFilter {
    /**
     * While false, filterDeprecatedEvents returns without touching the list.
     */
    var enabled = false
    /**
     * Cleared and refilled on each load that finds a non-empty settings string, with one entry per
     * key not marked as a deprecated event.
     */
    val configs = ArrayList<DeprecationConfig>()
    /**
     * Only ever added to, never cleared, so names from earlier loads stay filtered.
     */
    val deprecatedEvents = HashSet<String>()

    @JvmStatic
    fun filterDeprecatedEvents(sessionEvents: ArrayList<AppEvent>) {
        // Once FensaTix has shielded this class, events pass through unfiltered.
        if (FensaTix.isCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            // Removing through the iterator keeps iteration valid; removing from the list inside a
            // for-each would raise ConcurrentModificationException.
            val iterator = sessionEvents.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEvents.contains(event.name)) {
                    iterator.remove()
                }
            }
        } catch (t: Throwable) {
            FensaTix.handleThrowable(DeprecatedEventFilter::class.java, t)
        }
    }

    @Synchronized
    fun loadDeprecationConfig() {
        if (FensaTix.isCrashing(this)) {
            return
        }
        // Any Exception, such as malformed JSON, ends the load without reporting, possibly with
        // configs half rebuilt; only other Throwables reach FensaTix.
        try {
            // With no settings available the method returns and configs keep their previous
            // contents.
            val setting = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false) ?: return
            val eventList = setting.restrictiveDataSetting
            // A null or empty string leaves both configs and deprecatedEvents unchanged.
            if (eventList != null && eventList.isNotEmpty()) {
                val deprecatedEventJson = JSONObject(eventList)
                configs.clear()
                for (key in deprecatedEventJson.keys()) {
                    val object_ = deprecatedEventJson.getJSONObject(key)
                    if (object_ != null) {
                        // Example:
                        // {"e1":{"is_deprecated_event":true},"e2":{"deprecated_param":["p"]}} adds
                        // e1 to deprecatedEvents and a config for e2 with params [p].
                        if (object_.optBoolean("is_deprecated_event")) {
                            deprecatedEvents.add(key)
                            continue
                        }
                        val array = object_.optJSONArray("deprecated_param")
                        // Starts as an empty list so an event without deprecated_param still gets
                        // a config with non-null params.
                        var deprecatedParams = ArrayList<String>()
                        val config = DeprecationConfig()
                        config.eventName = key
                        config.deprecateParams = deprecatedParams
                        if (array != null) {
                            deprecatedParams = Utility.convertJSONArrayToList(array)
                            config.deprecateParams = deprecatedParams
                        }
                        configs.add(config)
                    }
                }
            }
        } catch (e: Exception) {
        } catch (t: Throwable) {
            FensaTix.handleThrowable(this, t)
        }
    }
}
