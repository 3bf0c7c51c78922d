/*
 * Holds a fragment manager and the sign-in providers' ids, which stay empty until set.
 */
package group.deny.snsauth

import androidx.fragment.app.FragmentManager

class SnsAuthConfig(val fragmentManager: FragmentManager) {
    var googleClientId = ""
    var lineChannelId = ""
    var clientId = ""
    var redirectUri = ""
}
