/*
 * Handles clicks for two screens, picked by the public constructor used. On the feedback form it
 * selects a feedback type and hides the type list. On the search hint screen it searches for the
 * tapped keyword on the io scheduler. Each path also reports the click to the analytics
 * auto-tracker.
 */
package net.lorrefen.foxnovel.app.feedback.submit

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.binding.FeedbackBinding
import io.reactivex.schedulers.Schedulers
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.app.search.SearchHintFragment

/**
 * type is set by the constructor: 0 for the feedback form, 1 for search hints.
 */
class FeedBackOnClickListener private constructor(private val type: Int, private val fragment: BaseBindingFragment<*>, private val position: Int, private val data: Any) : View.OnClickListener {

    constructor(fragment: SubmitFeedBackFragment, position: Int, data: String) : this(0, fragment, position, data)

    constructor(fragment: SearchHintFragment, data: List<String>, position: Int) : this(1, fragment, position, data)

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                fragment as SubmitFeedBackFragment
                fragment.selectFeedType(position, data as String)
                (fragment.binding as FeedbackBinding).typeListGroup.visibility = View.GONE
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val keywords = data as List<String>
                fragment as SearchHintFragment
                fragment.getSearchViewModel().searchHint(keywords[position]).subscribeOn(Schedulers.io()).subscribe()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
