// Stand-in for the LINE SDK's JSON web key set (the SDK isn't served).
package openid

class KeySet(val keys: List<JsonWebKey>)
