package com.elritix.data

import android.os.Parcel
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.o_2
import com.elritix.common.transform.SingleErrorTransform
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.f
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.q_2
import ne.a0_2
import ne.x_2
import remote.RemoteService
import remote.RemoteServiceStub
import text.TextValue

/**
 * The first check runs before the null assertion and the second only after it, so a null number
 * throws between the two checks.
 */
fun checkedInteger(first: String, firstMessage: String, number: Int?, second: String, secondMessage: String): Int {
    Intrinsics.d(first, firstMessage)
    val intValue = number!!
    Intrinsics.d(second, secondMessage)
    return intValue
}

/**
 * Both checks run before the null assertion, so a null number throws only after both have
 * returned.
 */
fun checkedIntValue(first: String, firstMessage: String, second: String, secondMessage: String, number: Int?): Int {
    Intrinsics.d(first, firstMessage)
    Intrinsics.d(second, secondMessage)
    return number!!
}

/**
 * Example: a list hash of 10 with base 3 and seed 31 gives (10 + 3) * 31 = 403. Int arithmetic
 * wraps on overflow, and an empty list still hashes to 1.
 */
fun <T> combineListHash(base: Int, seed: Int, items: List<T>): Int = (items.hashCode() + base) * seed

/**
 * Int arithmetic wraps silently on overflow, so large hashes or seeds can give negative results.
 */
fun combineHash(base: Int, seed: Int, s: String): Int = (s.hashCode() + base) * seed

/**
 * The binder is read before the parcel is recycled, and callers must not touch the parcel after
 * this returns.
 */
fun readServiceFromParcel(data: Parcel): RemoteService? {
    val service = RemoteServiceStub.asInterface(data.readStrongBinder())
    data.recycle()
    return service
}

fun buildWorkRequest(workerClass: Class<out ListenableWorker>, tag: String): OneTimeWorkRequest {
    return OneTimeWorkRequest.Builder(workerClass).addTag(tag).build()
}

/**
 * The result is the value argument, never something read from the reader, and it is never null
 * despite the nullable type.
 */
fun readNullableInt(reader: o_2, paramName: String, value: Int): Int? {
    Intrinsics.checkNotNullParameter(reader, paramName)
    val result: Int? = value
    reader.e()
    return result
}

/**
 * Index 1 is the last element. Index 0 or anything above size throws IndexOutOfBoundsException.
 */
fun ArrayList<Any?>.getFromEnd(index: Int): Any? = get(size - index)

fun appendInt(value: Int, prefix: String): String = StringBuilder(prefix).append(value).toString()

/**
 * Capacity only sizes the buffer, so the result is just the prefix. Expression serves only as the
 * label in the null-check message.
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
 * The value is written before writer.j is called with adapterName; the other write*Field helpers
 * keep the same order.
 */
fun writeFloatField(value: Float, adapter: JsonAdapter<Float>, writer: JsonWriter, adapterName: String) {
    adapter.toJson(writer, value)
    writer.j(adapterName)
}

fun writeLongField(value: Long, adapter: JsonAdapter<Long>, writer: JsonWriter, adapterName: String) {
    adapter.toJson(writer, value)
    writer.j(adapterName)
}

/**
 * Any earlier entry under the same key is replaced.
 */
fun putSignatureEntry(sig: String, key: String, values: HashMap<String, Any>) {
    values[key] = org.spongycastle.pqc.crypto.xmss.a_2(sig)
}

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
    writer.j(adapterName)
}

fun writeBooleanField(value: Boolean, adapter: JsonAdapter<Boolean>, writer: JsonWriter, adapterName: String) {
    adapter.toJson(writer, value)
    writer.j(adapterName)
}

fun buildAndRun(channel: String): TextValue {
    val builder = TextValue(channel)
    return builder.normalize()
}

fun applyCommonTransform(upstream: e_2<*, *>): a0_2<*> =
    SingleErrorTransform().resolveSingleErrors(upstream)

fun applyCommonTransformSingle(upstream: f<*, *>): a0_2<*> =
    SingleErrorTransform().resolveSingleErrors(upstream)

// Only the second single is transformed; the first one is merely required to be non-null.
fun <U> applyCommonTransformTo(upstream: x_2<*>, origin: x_2<U>): a0_2<*> {
    val transform = SingleErrorTransform()
    return transform.resolveSingleErrors(origin)
}

fun createMutablePropertyReference(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    reference: q_2
): MutablePropertyReference1Impl = MutablePropertyReference1Impl(owner, name, signature, flags)
