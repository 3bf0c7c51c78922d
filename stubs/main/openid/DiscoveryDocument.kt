// Stand-in for the LINE SDK's OpenID discovery document (the SDK isn't served): where the signing keys are.
package openid

class DiscoveryDocument(val jwksUri: String)
