package com.welvano.app.drawable

import android.graphics.drawable.Drawable

/** The type of PageView's mStarReadDrawable, which keeps no such drawable. */
abstract class StarReadDrawable : Drawable()
