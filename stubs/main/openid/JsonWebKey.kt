// Stand-in for the LINE SDK's JSON web key (the SDK isn't served): an EC key's id, curve and coordinates.
package openid

class JsonWebKey(val keyId: String?, val curve: String?, val x: String?, val y: String?) {
    override fun toString(): String = "JsonWebKey(keyId=$keyId, curve=$curve)"
}
