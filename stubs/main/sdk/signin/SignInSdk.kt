// Stand-in for the Google, Facebook, LINE and Twitter sign-in SDKs: no account signs in unless a
// test sets one (accounts[provider] = token).
package sdk.signin

object SignInSdk {
    const val CANCELED = 12501
    val accounts = mutableMapOf<String, String>()

    fun signIn(provider: String): String? = accounts[provider]
}
