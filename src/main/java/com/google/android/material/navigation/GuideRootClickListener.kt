package com.google.android.material.navigation

import android.view.View
import guide.GuideBuilder

/** Kind 1: a tap on the guide's dim root moves on to its next group. */
class GuideRootClickListener(val builder: GuideBuilder, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) = builder.next()
}
