/*
 * Chooses a Random source from the Android SDK level, read once by reflection: below 34
 * createRandom returns b_2(), and at 34 or above, or when no level is known, a new
 * ThreadLocalRandomSource(0).
 */
package app.random.provider

import app.random.ThreadLocalRandomSource

import kotlin.random.Random
import kotlin.random.b_2

import platform.RandomFactoryBase

open class RandomFactory : RandomFactoryBase {
    constructor() : super(0)

    constructor(seed: Int) : super(0)

    fun createRandom(): Random {
        val sdkVersion = SdkVersionHolder.sdkInt
        return if (sdkVersion != null && sdkVersion < 34) {
            b_2()
        } else {
            ThreadLocalRandomSource(0)
        }
    }

    class SdkVersionHolder private constructor(){
        companion object {
            val instance = SdkVersionHolder()
            /**
             * Evaluated once with the companion; off Android or on any lookup error it is null, as
             * is a non-Int or non-positive value.
             */
            val sdkInt: Int? = run {
                val sdkInt = try {
                    val versionClass = Class.forName("android.os.Build\$VERSION")
                    val sdkIntField = versionClass.getField("SDK_INT")
                    sdkIntField.get(null)
                } catch (e: Throwable) {
                    null
                }
                if (sdkInt is Int && sdkInt > 0) {
                    sdkInt
                } else {
                    null
                }
            }
        }
    }
}
