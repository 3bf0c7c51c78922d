package com.google.android.material.bottomappbar

import android.view.View
import guide.GuideBuilder

/** Kind 2: re-places the guide's current group when the activity's content is laid out again. */
class GuideLayoutChangeListener(val builder: GuideBuilder, val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) builder.relayout()
    }
}
