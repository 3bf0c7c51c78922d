package com.welvano.app.drawable

import android.graphics.drawable.Drawable

/** The type of PageView's mChapterEndAdDrawable, which keeps no such drawable. */
abstract class ChapterEndAdDrawable : Drawable()
