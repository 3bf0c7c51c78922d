package dc

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/** A reader option value that reports every assignment to [onChange]. */
class CommentLikeDao(
    private val onChange: (KProperty<*>, Any?, Any?) -> Unit,
    initialValue: Any?
) : ObservableProperty<Any?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) =
        onChange(property, oldValue, newValue)
}
