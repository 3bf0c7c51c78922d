/*
 * Starts a sign-in for the chosen provider through a single, lazily created AuthFragment, then
 * observes that fragment's result LiveData with a DispatchObserver. Each delivered result goes to
 * whichever of the three nullable callbacks is set, so assign them before any result can arrive.
 */
package group.deny.snsauth

import androidx.fragment.app.FragmentManager

class AuthManager(val fragmentManager: FragmentManager, config: SnsAuthConfig) {
    private val clientId = config.clientId
    private val redirectUri = config.redirectUri
    /**
     * The fragment is built on first access and then reused by every later authenticate call.
     */
    private val authFragmentLazy = lazy { AuthFragment(this) }
    var onSuccess: ((Map<String, String>, AuthType) -> Unit)? = null
    var onCancel: ((Int, AuthType) -> Unit)? = null
    var onFailure: ((Int, AuthType) -> Unit)? = null
    val mAuthFragment: AuthFragment
        get() = authFragmentLazy.value

    /**
     * The provider call runs first and the observer is attached afterwards; a type with no branch
     * still re-attaches the observer.
     */
    fun authenticate(type: AuthType) {
        when (type) {
            AuthType.AUTH_TYPE_GOOGLE -> mAuthFragment.googleSignInBtnFirstCom()
            AuthType.AUTH_TYPE_FACEBOOK -> mAuthFragment.callFB()
            AuthType.AUTH_TYPE_LINE -> mAuthFragment.lineLoginBtnFirstCom()
            AuthType.AUTH_TYPE_TWITTER -> mAuthFragment.twitterLoginBtnFirstCom()
            else -> {}
        }
        // Drop observers left from an earlier call before observing again
        mAuthFragment.resultLiveData.removeObservers(mAuthFragment)
        mAuthFragment.resultLiveData.observe(
            mAuthFragment,
            DispatchObserver(this, 0)
        )
    }
}
