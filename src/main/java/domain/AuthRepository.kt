/*
 * Declares the sign-in and account e-mail calls: sending and checking e-mail codes, changing the
 * password, and logging in by e-mail code, provider code or token. Each returns an RxJava Single
 * with an open value type, so callers must cast what it emits.
 */
package domain

import io.reactivex.Single

/** Sign-in and account e-mail calls. */
interface AuthRepository {
    fun sendNoLoginCode(email: String, type: String): Single<*>
    fun setEmailCode(email: String, emailCode: String, type: String): Single<*>
    fun changePass(email: String, emailCode: String, pass: String, type: String): Single<*>
    fun loginWithLine(autoRegister: Int, uid: Int, code: String): Single<*>
    fun emailCodeLogin(uid: Int, email: String, emailCode: String): Single<*>
    fun loginWithGoogle(uid: Int, code: String): Single<*>
    fun loginWithFacebook(uid: Int, code: String): Single<*>
    fun loginWithUUID(uid: Int, api_version: Long, authToken: String): Single<*>
    fun checkEmailCodeNoLogin(email: String, type: String, emailCode: String): Single<*>
}
