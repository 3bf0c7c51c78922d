/*
 * Shared data-layer helpers: null-checked unboxing of Int values, hash combining, building
 * WorkManager requests, building strings, Moshi writers, and putting a Single through
 * SingleErrorTransform. The DataUtils object exposes the string and transform helpers again under
 * several names, and each name reaches the same top-level function.
 */
package com.elritix.data

import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.elritix.common.transform.SingleErrorTransform
import io.reactivex.Single
import kotlin.jvm.internal.Intrinsics

/**
 * Checks run in this order: first, then the unboxing, then second. A null number throws
 * NullPointerException at number!! before second is checked.
 */
fun checkedInteger(first: String, firstMessage: String, number: Int?, second: String, secondMessage: String): Int {
    Intrinsics.checkNotNullParameter(first, firstMessage)
    val intValue = number!!
    Intrinsics.checkNotNullParameter(second, secondMessage)
    return intValue
}

/**
 * Both strings are checked before number is unboxed.
 */
fun checkedIntValue(first: String, firstMessage: String, second: String, secondMessage: String, number: Int?): Int {
    Intrinsics.checkNotNullParameter(first, firstMessage)
    Intrinsics.checkNotNullParameter(second, secondMessage)
    return number!!
}

/**
 * For example, a list hash of 10 with base 3 and seed 31 gives (10 + 3) * 31 = 403. Int overflow
 * wraps without any error.
 */
fun <T> combineListHash(base: Int, seed: Int, items: List<T>): Int = (items.hashCode() + base) * seed

fun combineHash(base: Int, seed: Int, s: String): Int = (s.hashCode() + base) * seed


/**
 * The request gets exactly one tag, and no constraints or input data are set here.
 */
fun buildWorkRequest(workerClass: Class<out ListenableWorker>, tag: String): OneTimeWorkRequest {
    return OneTimeWorkRequest.Builder(workerClass).addTag(tag).build()
}


/**
 * Index 1 returns the last element, so on a list of size 4 it reads position 3. Index 0 reads
 * position size and throws IndexOutOfBoundsException.
 */
fun ArrayList<Any?>.getFromEnd(index: Int): Any? = get(size - index)

/**
 * The prefix goes first despite the parameter order: appendInt(5, "id=") gives "id=5".
 */
fun appendInt(value: Int, prefix: String): String = StringBuilder(prefix).append(value).toString()

/**
 * The capacity only presizes the builder, so the result is just the prefix.
 */
fun buildStringChecked(capacity: Int, prefix: String, expression: String): String {
    val result = StringBuilder(capacity).append(prefix).toString()
    Intrinsics.checkNotNullExpressionValue(result, expression)
    return result
}

fun concatFour(first: String, second: String, third: String, fourth: String): String = first + second + third + fourth

fun appendAndBuild(sb: StringBuilder, first: String, second: String): String {
    sb.append(first)
    sb.append(second)
    return sb.toString()
}

fun <T> appendListAndBuild(sb: StringBuilder, list: List<T>, suffix: String): String {
    sb.append(list)
    sb.append(suffix)
    return sb.toString()
}

fun newBuilderWith(first: String): StringBuilder = StringBuilder().append(first)

/**
 * The value is written through the adapter first, and adapterName is emitted as a name after it.
 */
fun writeFloatField(value: Float, adapter: JsonAdapter<Float>, writer: JsonWriter, adapterName: String) {
    adapter.toJson(writer, value)
    writer.name(adapterName)
}

fun writeLongField(value: Long, adapter: JsonAdapter<Long>, writer: JsonWriter, adapterName: String) {
    adapter.toJson(writer, value)
    writer.name(adapterName)
}


/**
 * For example, (3, "/", 4, ")") appends "3/4)".
 */
fun appendMixedPairs(sb: StringBuilder, firstNumber: Int, separator: String, secondNumber: Int, suffix: String) {
    sb.append(firstNumber)
    sb.append(separator)
    sb.append(secondNumber)
    sb.append(suffix)
}

fun appendFourStrings(sb: StringBuilder, first: String, second: String, third: String, fourth: String) {
    sb.append(first)
    sb.append(second)
    sb.append(third)
    sb.append(fourth)
}

fun newBuilderWithPair(first: String, second: String): StringBuilder = StringBuilder().append(first).append(second)

fun writeIntField(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter, adapterName: String) {
    adapter.toJson(writer, value)
    writer.name(adapterName)
}

fun writeBooleanField(value: Boolean, adapter: JsonAdapter<Boolean>, writer: JsonWriter, adapterName: String) {
    adapter.toJson(writer, value)
    writer.name(adapterName)
}


/**
 * The cast only changes the generic type, and the same Single reaches the transform.
 */
@Suppress("UNCHECKED_CAST")
fun applyCommonTransform(upstream: Single<*>): Single<*> =
    SingleErrorTransform<Any?>().apply(upstream as Single<Any?>)

/**
 * This behaves the same as applyCommonTransform.
 */
@Suppress("UNCHECKED_CAST")
fun applyCommonTransformSingle(upstream: Single<*>): Single<*> =
    SingleErrorTransform<Any?>().apply(upstream as Single<Any?>)

// Only the second single is transformed; the first one is merely required to be non-null.
fun <U> applyCommonTransformTo(upstream: Single<*>, origin: Single<U>): Single<U> {
    val transform = SingleErrorTransform<U>()
    return transform.apply(origin)
}

/** The helpers above under the names their callers use. */
object DataUtils {
    fun appendInt(value: Int, prefix: String): String = com.elritix.data.appendInt(value, prefix)

    /**
     * withPrefix, formatCode, errorLabel and concat all call appendInt, so each one returns the
     * prefix followed by the value.
     */
    fun withPrefix(value: Int, prefix: String): String = appendInt(value, prefix)

    fun formatCode(value: Int, prefix: String): String = appendInt(value, prefix)

    fun errorLabel(value: Int, prefix: String): String = appendInt(value, prefix)

    @JvmStatic
    fun concat(value: Int, prefix: String): String = appendInt(value, prefix)

    fun applyCommonTransform(upstream: Single<*>): Single<*> = com.elritix.data.applyCommonTransform(upstream)

    fun <U> applyCommonTransformTo(upstream: Single<*>, origin: Single<U>): Single<U> =
        com.elritix.data.applyCommonTransformTo(upstream, origin)

    /**
     * Like applyCommonTransformTo, this transforms only origin.
     */
    fun <U> applyCommonTransform2(upstream: Single<*>, origin: Single<U>): Single<U> = applyCommonTransformTo(upstream, origin)

    /**
     * The result is whatever AppUtils.isToday returns for the time.
     */
    fun isValid(time: Long): Boolean = group.deny.app.util.AppUtils.isToday(time)
}
