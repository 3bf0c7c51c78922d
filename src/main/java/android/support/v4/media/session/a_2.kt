package android.support.v4.media.session

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/** Small steps that several app classes share: hash folding, closing a description, a fragment transaction. */
object a_2 {
    /** One step of a field-by-field hash: the value added to the hash so far, times the multiplier. */
    @JvmStatic
    fun b(value: Int, hash: Int, multiplier: Int): Int = (hash + value) * multiplier

    /** Appends the last value and the closing text, and returns the whole description. */
    @JvmStatic
    fun q(sb: StringBuilder, value: Int, end: String): String = sb.append(value).append(end).toString()

    /** A new transaction on the activity's fragment manager. */
    @JvmStatic
    fun g(manager: FragmentManager, owner: FragmentManager): FragmentTransaction = manager.beginTransaction()
}
