// Stand-in for a Play services internal callback type (shrunk name) with no member the app calls.
package com.google.android.gms.common.internal

interface e_2
