// Stand-in for Alibaba's vlayout LayoutHelper (served only on the Android support library, not AndroidX):
// how a DelegateAdapter's section is laid out.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
