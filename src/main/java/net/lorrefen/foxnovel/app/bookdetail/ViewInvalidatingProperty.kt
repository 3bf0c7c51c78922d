/*
 * Delegates a View property: each assigned value goes through conditions, and the view is
 * invalidated only when the result differs from the stored one. Reads return defaultValue while
 * the stored value is null, and the owner must be a View because thisRef is cast.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ViewInvalidatingProperty<T : Any?>(
    private val conditions: (T) -> T,
    private val defaultValue: T
) : ReadWriteProperty<Any?, T> {
    constructor(defaultValue: T): this({it},defaultValue)

    private var value: T? = null
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value ?: defaultValue
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val newValue = conditions(value)
        if (this.value != newValue) {
            this.value = newValue
            (thisRef as View).invalidate()
        }
    }
}
