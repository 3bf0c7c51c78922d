/*
 * Exception that carries a numeric error code and a description, plus an optional extra code and
 * cause; the companion object lists the known code values.
 */
package com.elritix.common.exception

//自定义错误异常
class ResolvedErrorException(
    val code: Int, val desc: String,
    val exCode: Int = 0,
    val throwable: Throwable? = null
) : Exception(desc, throwable) {
    companion object {
        const val ERROR_NETWORK = -1             //网络异常
        const val ERROR_UNKNOWN = -2             //未知错误
        const val ERROR_BOOKSHELF_FULL = -3     //书架已满
        const val ERROR_JSON = -4                //json 解析错误
        const val ERROR_REFRESH = -5             //刷新 Token 错误

        const val ERROR_LOGIN_REQUIRE = 5002     //请求需要登陆

        const val ERROR_LOGIN_EXPIRED = 1        //登陆已过期
        const val ERROR_CHAPTER_PREMIUM = -789
        const val ERROR_CHAPTER_NONEXISTS = 6003

        const val ERROR_NO_COIN = 9006
        const val ERROR_NOT_SUBSCRIBE = 9008
    }

    /**
     * Replaces the desc-only message given to Exception, so code 9006 with desc "x" reports "9006:
     * x".
     */
    override val message: String
        get() = "$code: $desc"
}
