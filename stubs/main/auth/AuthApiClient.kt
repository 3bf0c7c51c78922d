// Stand-in for the LINE SDK's authentication API client (the SDK isn't served): fetches the OpenID
// discovery document and, with jwkSetParser, the key set it points at.
package auth

import android.content.Context
import android.net.Uri
import api.ApiResponse
import com.linecorp.linesdk.internal.nwclient.core.ChannelServiceHttpClient
import com.linecorp.linesdk.internal.nwclient.core.ResponseDataParser
import openid.DiscoveryDocument
import openid.JsonWebKey
import openid.KeySet
import org.json.JSONObject
import java.io.InputStream

class AuthApiClient(context: Context, private val discoveryUri: Uri) {
    @JvmField
    val httpClient = ChannelServiceHttpClient(context)

    fun getDiscoveryDocument(): ApiResponse =
        httpClient.get(discoveryUri, emptyMap(), emptyMap(), discoveryParser)

    companion object {
        private fun read(stream: InputStream?) = JSONObject(stream!!.bufferedReader().readText())

        private val discoveryParser = ResponseDataParser { DiscoveryDocument(read(it).getString("jwks_uri")) }

        @JvmField
        val jwkSetParser = ResponseDataParser { stream ->
            val keys = read(stream).getJSONArray("keys")
            KeySet((0 until keys.length()).map {
                val key = keys.getJSONObject(it)
                JsonWebKey(key.optString("kid", null), key.optString("crv", null), key.optString("x", null), key.optString("y", null))
            })
        }
    }
}
