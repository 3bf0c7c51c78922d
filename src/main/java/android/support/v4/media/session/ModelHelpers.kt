package android.support.v4.media.session

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/** Small steps that several app classes share: hash folding, closing a description, a fragment transaction. */
object ModelHelpers {
    /** One step of a field-by-field hash: the value added to the hash so far, times the multiplier. */
    @JvmStatic
    fun hashStep(value: Int, hash: Int, multiplier: Int): Int = (hash + value) * multiplier

    /** Appends the last value and the closing text, and returns the whole description. */
    @JvmStatic
    fun endDescription(sb: StringBuilder, value: Int, end: String): String = sb.append(value).append(end).toString()

    /** A new transaction on the activity's fragment manager. */
    @JvmStatic
    fun beginTransaction(manager: FragmentManager, owner: FragmentManager): FragmentTransaction = manager.beginTransaction()
}
