package offline

import com.elritix.compontent.jsbridge.offline.net.OfflineHttpClient
import com.elritix.compontent.jsbridge.offline.util.JsonUtils
import fileutil.fileKey
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import webcache.AssetPaths

/**
 * Keeps the offline web package up to date: fetches its file list, downloads each file that is
 * new or has a newer update_time, and records where the files are for the web pages to use.
 */
class H5OfflineChecker(@Suppress("unused") private val kind: Int) {
    private val client = OfflineHttpClient()

    /** True once every listed file is saved; false when the list or a file could not be fetched. */
    fun check(): Boolean {
        val list = fetch(H5OfflineConfig.baseUrl + "v1/h5.offline")
            ?.let { JsonUtils.parseOfflineModels(JSONArray(String(it)), false) } ?: return false
        val saved = JsonUtils.parseOfflineModels(
            JSONArray(JsonUtils.sharedPreferences.getString(AssetPaths.KEY_MODELS, "[]")), true
        ).associateBy { it.name }
        val dir = File(H5OfflineConfig.context.filesDir, "h5_offline").apply { mkdirs() }
        val kept = JSONArray()
        val paths = HashMap<String, String>()
        for (model in list) {
            val file = File(dir, fileKey(model.name))
            if (saved[model.name]?.updateTime != model.updateTime || !file.exists()) {
                file.writeBytes(fetch(model.url) ?: return false)
            }
            kept.put(
                JSONObject().put("update_time", model.updateTime).put("name", model.name)
                    .put("url", model.url).put("size", model.size).put("filePath", file.path)
            )
            paths[fileKey(model.name)] = file.path
        }
        JsonUtils.sharedPreferences.edit().putString(AssetPaths.KEY_MODELS, kept.toString()).apply()
        AssetPaths.paths.clear()
        AssetPaths.paths.putAll(paths)
        return true
    }

    private fun fetch(url: String): ByteArray? {
        val done = CountDownLatch(1)
        var body: ByteArray? = null
        client.fetch(url, object : Callback {
            override fun onFailure(call: Call, e: IOException) = done.countDown()

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use { if (it.isSuccessful) body = it.body?.bytes() }
                } finally {
                    done.countDown()
                }
            }
        })
        done.await()
        return body
    }
}
