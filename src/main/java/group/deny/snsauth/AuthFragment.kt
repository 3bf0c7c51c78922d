package group.deny.snsauth

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import sdk.signin.SignInSdk

/**
 * Headless fragment that runs a provider's sign-in and posts its AuthResult; the token is handed on
 * under "token".
 */
class AuthFragment() : Fragment() {
    /** Unset in a copy rebuilt after a rotation; that copy is already added, and its host's new AuthManager makes its own. */
    private lateinit var manager: AuthManager

    constructor(manager: AuthManager) : this() {
        this.manager = manager
    }
    val resultLiveData = MutableLiveData<AuthResult?>()

    fun googleSignInBtnFirstCom() = signIn(AuthType.AUTH_TYPE_GOOGLE, "google")

    fun callFB() = signIn(AuthType.AUTH_TYPE_FACEBOOK, "facebook")

    fun lineLoginBtnFirstCom() = signIn(AuthType.AUTH_TYPE_LINE, "line")

    fun twitterLoginBtnFirstCom() = signIn(AuthType.AUTH_TYPE_TWITTER, "twitter")

    private fun signIn(type: AuthType, provider: String) {
        if (!isAdded) manager.fragmentManager.beginTransaction().add(this, "AuthFragment").commitNow()
        val token = SignInSdk.signIn(provider)
        resultLiveData.value =
            if (token == null) AuthCancel(SignInSdk.CANCELED, type) else AuthSuccess(mapOf("token" to token), type)
    }
}
