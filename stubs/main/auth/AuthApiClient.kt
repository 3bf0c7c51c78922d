// Stand-in for the LINE SDK's authentication API client (the SDK isn't served): fetches the OpenID
// discovery document and, with jwkSetParser, the key set it points at.
package auth

import android.content.Context
import android.net.Uri
import api.ApiResponse
import com.linecorp.linesdk.internal.nwclient.core.a_2
import com.linecorp.linesdk.internal.nwclient.core.b_2
import openid.DiscoveryDocument
import openid.JsonWebKey
import openid.KeySet
import org.json.JSONObject
import java.io.InputStream

class AuthApiClient(context: Context, private val discoveryUri: Uri) {
    @JvmField
    val httpClient = a_2(context)

    fun getDiscoveryDocument(): ApiResponse =
        httpClient.get(discoveryUri, emptyMap(), emptyMap(), discoveryParser)

    companion object {
        private fun read(stream: InputStream?) = JSONObject(stream!!.bufferedReader().readText())

        private val discoveryParser = b_2 { DiscoveryDocument(read(it).getString("jwks_uri")) }

        @JvmField
        val jwkSetParser = b_2 { stream ->
            val keys = read(stream).getJSONArray("keys")
            KeySet((0 until keys.length()).map {
                val key = keys.getJSONObject(it)
                JsonWebKey(key.optString("kid", null), key.optString("crv", null), key.optString("x", null), key.optString("y", null))
            })
        }
    }
}
