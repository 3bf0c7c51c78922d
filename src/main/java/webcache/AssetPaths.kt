package webcache

import com.elritix.compontent.jsbridge.offline.util.JsonUtils
import fileutil.fileKey
import org.json.JSONArray

/** Local copies of the offline web package's files, by fileKey of their names; read from the last check. */
object AssetPaths {
    const val KEY_MODELS = "offline_models"

    val paths: MutableMap<String, String> by lazy {
        val saved = JSONArray(JsonUtils.sharedPreferences.getString(KEY_MODELS, "[]"))
        JsonUtils.parseOfflineModels(saved, true)
            .associateTo(HashMap()) { fileKey(it.name) to it.filePath!! }
    }
}
