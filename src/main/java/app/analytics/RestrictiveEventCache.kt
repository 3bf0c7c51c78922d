/*
 * Keeps an in-memory table of restricted event parameters, built from the fetched app settings,
 * and answers lookups against it. loadRestrictiveEvents parses the restrictive data setting,
 * clears both collections and rebuilds them. findRestrictiveParam scans a snapshot of the list for
 * a matching event and parameter key. Lookups return null until a load has filled the list. Both
 * methods stop early when FensaTix.isCrashing reports this object.
 */
package app.analytics

import app.fensatix.FensaTix
import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

object RestrictiveEventCache {

    /**
     * Holds only events whose settings entry carries a restrictive_param object.
     */
    private val restrictiveEvents = mutableListOf<RestrictiveEvent>()
    var enabled = false
    /**
     * Names of events whose entry has a process_event_name key, whether or not they have
     * parameters.
     */
    private val processEventNames = CopyOnWriteArraySet<String>()

    fun findRestrictiveParam(eventName: String?, param: String?): String? {
        if (FensaTix.isCrashing(this)) {
            return null
        }

        try {
            // Iterates a copy rather than the live list that a reload clears and refills.
            val currentEvents = ArrayList(restrictiveEvents)
            for (event in currentEvents) {
                if (event != null && eventName == event.eventName) {
                    for (eventKey in event.restrictiveParams.keys) {
                        // For example, after loading {"e1":{"restrictive_param":{"p":"v"}}},
                        // looking up e1 and p returns v, and the first matching event wins.
                        if (param == eventKey) {
                            return event.restrictiveParams[eventKey]
                        }
                    }
                }
            }
        } catch (e: Exception) {
        } catch (t: Throwable) {
            FensaTix.handleThrowable(this, t)
        }

        return null
    }

    /** Load restrictive events setting from app settings.  */
    internal fun loadRestrictiveEvents() {
        if (FensaTix.isCrashing(this)) {
            return
        }

        val eventsJsonString: JSONObject?
        try {
            val appId = FacebookSdk.getApplicationId()
            // With no settings or an empty setting, the method returns and the previously loaded
            // data is kept.
            val settings = FetchedAppSettingsManager.queryAppSettings(appId, false)
                ?: return
            val jsonString = settings.restrictiveDataSetting
            if (jsonString == null || jsonString.isEmpty()) {
                return
            }
            eventsJsonString = JSONObject(jsonString)
        } catch (e: Exception) {
            return
        } catch (t: Throwable) {
            FensaTix.handleThrowable(this, t)
            return
        }

        try {
            // Both collections are cleared before rebuilding, so events missing from the new
            // setting are dropped.
            restrictiveEvents.clear()
            processEventNames.clear()
            val keys = eventsJsonString.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val restrictiveEventJSON = eventsJsonString.getJSONObject(key)
                if (restrictiveEventJSON != null) {
                    val restrictiveParamJSON =
                        restrictiveEventJSON.optJSONObject("restrictive_param")
                    val restrictiveParam = HashMap<String, String>()
                    val restrictiveEvent = RestrictiveEvent(key, restrictiveParam)
                    if (restrictiveParamJSON != null) {
                        // The converted string map replaces the empty placeholder before the event
                        // is stored.
                        restrictiveEvent.restrictiveParams =
                            Utility.convertJSONObjectToStringMap(restrictiveParamJSON)
                        restrictiveEvents.add(restrictiveEvent)
                    }
                    if (restrictiveEventJSON.has("process_event_name")) {
                        processEventNames.add(key)
                    }
                }
            }
        } catch (e: Exception) {
        } catch (t: Throwable) {
            FensaTix.handleThrowable(this, t)
        }
    }
}
