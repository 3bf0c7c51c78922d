package group.deny.snsauth

/** What a sign-in hands back to AuthManager through AuthFragment.resultLiveData. */
sealed class AuthResult

class AuthSuccess(val authToken: Map<String, String>, val type: AuthType) : AuthResult()

class AuthCancel(val code: Int, val type: AuthType) : AuthResult()

class AuthFailure(val code: Int, val type: AuthType) : AuthResult()
