// Stand-in for Play services measurement's internal info object (shrunk name); no member of it is called.
package com.google.android.gms.measurement.internal;

public final class x_2 {
}
