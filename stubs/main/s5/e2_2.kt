// Stand-in for the ad SDK's request builder internals (shrunk name): b holds network extras bundles, d the test device ids.
package s5

import android.os.Bundle

class e2_2 {
    @JvmField
    val b: Bundle = Bundle()

    @JvmField
    val d: HashSet<String> = HashSet()
}
