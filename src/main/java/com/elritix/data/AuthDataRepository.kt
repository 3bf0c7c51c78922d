/*
 * Implements the account repository on top of a network API and a key-value cache. It sends and
 * checks email codes, changes passwords, and logs in by email code, by a third-party platform or
 * by UUID. Every login runs one chain: the API returns an AuthModel, and syncMigrationData may
 * switch the network token and run a one-time sync flagged per caller uid. toSingleDefault then
 * passes the same AuthModel on, doOnSuccess stores avatar, nickname and uid in the cache, and a
 * final map builds User.Info. The sync sits inside flatMap, so a failing sync fails the whole
 * login and leaves its flag set for the next try.
 */
package com.elritix.data

import com.elritix.common.transform.applyCommonTransform
import com.elritix.common.transform.applyCommonTransform as applyCommonTransformSingle
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.AuthUuidModel
import app.cache.CacheHolder
import app.feedback.data.ApiStatus
import domain.AuthRepository
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Holds only the CoreStore, and every method reaches the network API, the token setter and the
 * cache through it.
 */
class AuthDataRepository internal constructor(internal val coreStore: CoreStore) :
    AuthRepository {

    /**
     * Wraps the reply's code and desc into an ApiStatus, so callers see the server's status rather
     * than the network model.
     */
    override fun sendNoLoginCode(email: String, type: String): Single<ApiStatus> =
        coreStore.network.api.sendEmailCode(email, type)
            .map { ApiStatus(it.code, it.desc) }
            .applyCommonTransformSingle()

    /**
     * Has the same shape as sendNoLoginCode, but submits the code the user entered together with
     * the email and type.
     */
    override fun setEmailCode(email: String, emailCode: String, type: String): Single<ApiStatus> =
        coreStore.network.api.setEmailCode(email, emailCode, type)
            .map { ApiStatus(it.code, it.desc) }
            .applyCommonTransformSingle()

    /**
     * The result is mapped to Unit after caching, so callers learn only success or failure, and
     * the reply's profile fields survive only in the cache.
     */
    override fun changePass(
        email: String,
        emailCode: String,
        pass: String,
        type: String
    ): Single<*> =
        coreStore.network.api.changePass(email, pass, emailCode, type)
            .doOnSuccess {
                // Two receivers are nested here: userInfo and uid resolve to the reply, and the
                // put calls go to the cache. This method has no uid parameter, so the bare uid is
                // the reply's.
                with(it) {
                    with(coreStore.cache) {
                        putString(CacheKey.USER_ICON, userInfo.avatar.orEmpty())
                        putString(CacheKey.USER_NAME, userInfo.nickname)
                        putLong(CacheKey.USER_LOGIN_UID, uid.toLong())
                    }
                }
            }
            .applyCommonTransform()
            .map { }

    /**
     * autoRegister is sent as its decimal string, so 1 becomes "1". The uid parameter is never
     * sent and only keys the migration flags.
     */
    override fun loginWithLine(
        autoRegister: Int,
        uid: Int,
        code: String,
    ): Single<*> =
        coreStore.network.api.snsLogin(
            mapOf(
                "sns_platform" to "line",
                "access_token" to code,
                "auto_register" to autoRegister.toString()
            )
        ).flatMap { auth -> syncMigrationData(auth.type, auth.token, uid).toSingleDefault(auth) }
            .doOnSuccess {
                with(it) {
                    with(coreStore.cache) {
                        putString(CacheKey.USER_ICON, userInfo.avatar.orEmpty())
                        putString(CacheKey.USER_NAME, userInfo.nickname)
                        // it.uid is written out because the uid parameter would otherwise shadow
                        // the reply's uid and store the caller's id instead.
                        putLong(CacheKey.USER_LOGIN_UID, it.uid.toLong())
                        // Of all the login methods here, only the LINE login sets this first-time
                        // flag.
                        putBoolean(CacheKey.USER_LOGIN_FIRST_TIME, true)
                    }
                }
            }
            .applyCommonTransform()
            .map { data: AuthModel ->
                data.run {
                    // A vipExpired of 0 yields null VIP info; any nonzero value becomes
                    // VIPInfo(vipExpired, isYearlyVip).
                    User.Info(data.uid, userInfo.nickname, isCheckin,
                        if (vipExpired != 0) {
                            VIPInfo(
                                vipExpired, isYearlyVip
                            )
                        } else {
                            null
                        })
                }
            }

    /**
     * Follows the same chain as loginWithLine but authenticates with email and code directly, and
     * sets no first-time flag.
     */
    override fun emailCodeLogin(
        uid: Int,
        email: String,
        emailCode: String,
    ): Single<*> =
        coreStore.network.api.emailCodeLogin(email, emailCode)
            .flatMap { auth -> syncMigrationData(auth.type, auth.token, uid).toSingleDefault(auth) }
            .doOnSuccess {
                with(it) {
                    with(coreStore.cache) {
                        putString(CacheKey.USER_ICON, userInfo.avatar.orEmpty())
                        putString(CacheKey.USER_NAME, userInfo.nickname)
                        putLong(CacheKey.USER_LOGIN_UID, it.uid.toLong())
                    }
                }
            }
            .applyCommonTransform()
            .map { data: AuthModel ->
                data.run {
                    User.Info(data.uid, userInfo.nickname, isCheckin,
                        if (vipExpired != 0) {
                            VIPInfo(
                                vipExpired, isYearlyVip
                            )
                        } else {
                            null
                        })
                }
            }

    /**
     * Google sends the value under "code", whereas LINE and Facebook send it as "access_token".
     */
    override fun loginWithGoogle(
        uid: Int,
        code: String,
    ): Single<*> =
        coreStore.network.api.snsLogin(
            mapOf(
                "sns_platform" to "google",
                "code" to code
            )
        ).flatMap { auth -> syncMigrationData(auth.type, auth.token, uid).toSingleDefault(auth) }
            .doOnSuccess {
                with(it) {
                    with(coreStore.cache) {
                        putString(CacheKey.USER_ICON, userInfo.avatar.orEmpty())
                        putString(CacheKey.USER_NAME, userInfo.nickname)
                        putLong(CacheKey.USER_LOGIN_UID, it.uid.toLong())
                    }
                }
            }
            .applyCommonTransform()
            .map { data: AuthModel ->
                data.run {
                    User.Info(data.uid, userInfo.nickname, isCheckin,
                        if (vipExpired != 0) {
                            VIPInfo(
                                vipExpired, isYearlyVip
                            )
                        } else {
                            null
                        })
                }
            }

    override fun loginWithFacebook(
        uid: Int,
        code: String,
    ): Single<*> =
        coreStore.network.api.snsLogin(
            mapOf(
                "sns_platform" to "facebook",
                "access_token" to code
            )
        ).flatMap { auth -> syncMigrationData(auth.type, auth.token, uid).toSingleDefault(auth) }
            .doOnSuccess {
                with(it) {
                    with(coreStore.cache) {
                        putString(CacheKey.USER_ICON, userInfo.avatar.orEmpty())
                        putString(CacheKey.USER_NAME, userInfo.nickname)
                        putLong(CacheKey.USER_LOGIN_UID, it.uid.toLong())
                    }
                }
            }
            .applyCommonTransform()
            .map { data: AuthModel ->
                data.run {
                    User.Info(data.uid, userInfo.nickname, isCheckin,
                        if (vipExpired != 0) {
                            VIPInfo(
                                vipExpired, isYearlyVip
                            )
                        } else {
                            null
                        })
                }
            }

    /**
     * api_version and authToken go into AuthUuidModel beside the device id; the rest of the chain
     * matches the other logins.
     */
    override fun loginWithUUID(
        uid: Int,
        api_version: Long,
        authToken: String,
    ): Single<*> =
        // the device id is always sent empty
        coreStore.network.api.loginWithUuid(AuthUuidModel("", api_version, authToken))
            .flatMap { auth -> syncMigrationData(auth.type, auth.token, uid).toSingleDefault(auth) }
            .doOnSuccess {
                with(it) {
                    with(coreStore.cache) {
                        putString(CacheKey.USER_ICON, userInfo.avatar.orEmpty())
                        putString(CacheKey.USER_NAME, userInfo.nickname)
                        putLong(CacheKey.USER_LOGIN_UID, it.uid.toLong())
                    }
                }
            }
            .applyCommonTransform()
            .map { data: AuthModel ->
                data.run {
                    User.Info(
                        data.uid, userInfo.nickname, isCheckin,
                        if (vipExpired != 0) {
                            VIPInfo(
                                vipExpired, isYearlyVip
                            )
                        } else {
                            null
                        }
                    )
                }
            }

    /**
     * Only checks the code: the reply body is dropped by mapping to Unit, and nothing is cached.
     */
    override fun checkEmailCodeNoLogin(email: String, type: String, emailCode: String): Single<*> =
        coreStore.network.api.checkEmailCode(email, type, emailCode)
            .map { }
            .applyCommonTransformSingle()

    // 1 migrates the user's login data, 2 the FM book data; anything else needs no migration
    private fun syncMigrationData(type: Int, token: String, uid: Int): Completable =
        when (type) {
            // The token from this login's reply is set before the sync request is created and
            // subscribed, so the sync goes out under that token.
            1 -> {
                coreStore.network.updateToken(token)
                syncUserLoginData(uid)
            }
            2 -> {
                coreStore.network.updateToken(token)
                syncFMBookData(uid)
            }
            else -> Completable.complete()
        }

    private fun syncUserLoginData(uid: Int): Completable {
        // The flag defaults to true, so a uid never seen before gets synced; uid 42, for example,
        // reads key save_user_migrationData:42. After one success the flag is false and later
        // logins complete at once.
        if (!coreStore.cache.getBoolean("save_user_migrationData:$uid", true)) {
            return Completable.complete()
        }
        // The flag is cleared only in doOnSuccess. On error it stays true, and the error passes
        // through ignoreElement to fail the login.
        return coreStore.network.api.syncUserLoginData()
            .doOnSuccess { coreStore.cache.putBoolean("save_user_migrationData:$uid", false) }
            .ignoreElement()
    }

    private fun syncFMBookData(uid: Int): Completable {
        // Uses the same one-shot guard as syncUserLoginData under a separate key, so the two syncs
        // are tracked independently for each uid.
        if (!coreStore.cache.getBoolean("save_user_migrationData_FM:$uid", true)) {
            return Completable.complete()
        }
        return coreStore.network.api.syncFMBookData()
            .doOnSuccess { coreStore.cache.putBoolean("save_user_migrationData_FM:$uid", false) }
            .ignoreElement()
    }
}

/** The cache's putLong, which takes the value first, in the key-first order the data layer calls use. */
internal fun CacheHolder.putLong(key: String, value: Long) = putLong(value, key)
