/*
 * Handles fragment strict-mode reuse checks. detectFragmentReuse builds a FragmentReuseViolation,
 * passes it to logViolation and looks up a policy. Only if that policy has DETECT_FRAGMENT_REUSE
 * set and isPolicyAllowed agrees does handlePolicyViolation act on it. findPolicy returns
 * DEFAULT_POLICY whatever fragment it is given. A penalty-death violation is carried out by a
 * BaseFragment runnable, on the looper of the fragment manager's handler when the fragment is
 * added.
 */
package wellario

import android.os.Looper
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.strictmode.FragmentReuseViolation
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation

import fragment.BaseFragment

object WellaRioPolicy {
    val DEFAULT_POLICY: StrictModePolicy = StrictModePolicy.DEFAULT

    /**
     * Walks from the fragment up through each parent until none is left, then falls back to the
     * default policy.
     */
    fun findPolicy(fragment: Fragment?): StrictModePolicy {
        var current: Fragment? = fragment
        while (current != null) {
            if (current.isAdded) {
                current.parentFragmentManager
            }
            current = current.parentFragment
        }
        return DEFAULT_POLICY
    }

    fun handlePolicyViolation(policy: StrictModePolicy, violation: Violation) {
        val fragment = violation.fragment
        val fragmentName = fragment.javaClass.name
        val flags = policy.flags
        flags.contains(FragmentStrictMode.Flag.PENALTY_LOG)
        // Only PENALTY_DEATH leads to action here; a policy without it leaves the violation
        // unhandled.
        if (flags.contains(FragmentStrictMode.Flag.PENALTY_DEATH)) {
            val runnable = BaseFragment(fragmentName, violation)
            if (fragment.isAdded) {
                val handler = fragment.parentFragmentManager.x_3.c

                // The runnable runs at once when this thread already owns the handler's looper;
                // otherwise it is posted so it runs on that looper's thread. A fragment that is
                // not added runs it directly.
                if (handler.looper == Looper.myLooper()) {
                    runnable.run()
                } else {
                    handler.post(runnable)
                }
            } else {
                runnable.run()
            }
        }
    }

    fun logViolation(violation: Violation) {
        if (Log.isLoggable("FragmentManager", Log.DEBUG)) {
            violation.fragment.javaClass
        }
    }

    fun detectFragmentReuse(fragment: Fragment, previousFragmentId: String) {
        val violation = FragmentReuseViolation(fragment, previousFragmentId)
        logViolation(violation)
        val policy = findPolicy(fragment)
        if (policy.flags.contains(FragmentStrictMode.Flag.DETECT_FRAGMENT_REUSE)
            && isPolicyAllowed(
                policy,
                fragment.javaClass,
                FragmentReuseViolation::class.java
            )
        ) {
            handlePolicyViolation(policy, violation)
        }
    }

    /**
     * Returns false when the violation class, or its superclass other than Violation, is listed
     * for the fragment's class name. For example, if the entry for that name holds
     * FragmentReuseViolation, checking FragmentReuseViolation returns false and
     * detectFragmentReuse does nothing. With no entry for the name it returns true.
     */
    fun isPolicyAllowed(
        policy: StrictModePolicy,
        fragmentClass: Class<*>,
        violationClass: Class<*>,
    ): Boolean {
        val name = fragmentClass.name
        val allowedViolations: Set<Class<out Violation?>> = policy.allowedViolations[name] ?: return true

        val superclass = violationClass.superclass
        // Listing a parent violation class covers its subclasses, but Violation itself never
        // counts as such a match.
        return if (superclass != Violation::class.java && allowedViolations.contains(superclass)) {
            false
        } else !allowedViolations.contains(violationClass)
    }
}
