/*
 * Turns a JSON array of offline-package records into OfflineModel objects and holds a private
 * preferences store named sp_h5_offline. The store is opened lazily from H5OfflineConfig.context,
 * so that context must be set before the first access.
 */
package com.elritix.compontent.jsbridge.offline.util

import model.OfflineModel
import android.content.Context
import android.content.SharedPreferences
import offline.H5OfflineConfig
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonUtils {
    val sharedPreferences: SharedPreferences by lazy {
        H5OfflineConfig.context.getSharedPreferences("sp_h5_offline", Context.MODE_PRIVATE)
    }

    fun parseOfflineModels(jsonArray: JSONArray, containFilePath: Boolean): ArrayList<OfflineModel> {
        val offlineModels = ArrayList<OfflineModel>()
        // A missing or mistyped field stops parsing at that element, and the models built so far
        // are still returned, so a bad third element yields only the first two.
        try {
            for (i in 0 until jsonArray.length()) {
                val jsonObject: JSONObject = jsonArray.getJSONObject(i)
                val updateTime = jsonObject.getInt("update_time")
                val name = jsonObject.getString("name")
                val url = jsonObject.getString("url")
                val size = jsonObject.getLong("size")
                // When containFilePath is true, filePath must be present; otherwise the model gets
                // null.
                val filePath = if (containFilePath) {
                    jsonObject.getString("filePath")
                } else {
                    null
                }
                offlineModels.add(OfflineModel(updateTime, name, url, size, filePath))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return offlineModels
    }
}
