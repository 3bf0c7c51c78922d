package group.deny.ad.interstitial

import androidx.fragment.app.Fragment

/**
 * The page that holds a full-screen ad; its close button (the shared click listener's kind 11)
 * finishes the host activity.
 */
class InterstitialAdFragment : Fragment()
