// Stand-in for the Audience Network media view: an empty view, since no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) { super(context); }
}
