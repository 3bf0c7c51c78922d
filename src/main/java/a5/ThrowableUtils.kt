package a5

import com.elritix.common.transform.ExceptionTransform

/** The code and description of a failed request, as ExceptionTransform resolves them. */
object ThrowableUtils {
    fun code(throwable: Throwable): Int = ExceptionTransform.resolveError(throwable).code

    fun desc(throwable: Throwable): String = ExceptionTransform.resolveError(throwable).desc

    /** The description; [name] names the checked argument. */
    fun describe(throwable: Throwable, name: String): String = desc(throwable)

    /** The same, with the name first (as RankingViewModel's error mapping passes them). */
    fun describe(name: String, throwable: Throwable): String = desc(throwable)
}
