/*
 * Shows the help center: a toolbar above a container holding an ExtenalWebFragment that loads the
 * server's help-center page. The navigation icon and the two feedback buttons each get a
 * FeedBackClickListener with a type code. The toolbar title starts from a string resource. It then
 * follows the title LiveData of the WebViewModel scoped to this activity. The screen name and its
 * properties are reported to the Sensors analytics tracker.
 */
package net.lorrefen.foxnovel.app.help

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelLazy
import app.binding.FeedbackToolbarBinding
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import config.ServerConfig
import net.lorrefen.foxnovel.BaseActivity
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.web.ExtenalWebFragment
import net.lorrefen.foxnovel.app.web.WebViewModel
import org.json.JSONException
import org.json.JSONObject

class FeedBackActivity : BaseActivity(), ScreenAutoTracker {
    private lateinit var binding: FeedbackToolbarBinding

    /**
     * The WebViewModel is resolved from this activity's store and default factory on first access
     * to value, which happens in the observe call at the end of onCreate.
     */
    private val viewModelLazy = ViewModelLazy(WebViewModel::class, { this.viewModelStore },
            { this.defaultViewModelProviderFactory },
            { this.defaultViewModelCreationExtras })

    override fun getScreenUrl(): String {
        return "help_center"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // The key is the literal text "$title"; the backslash only stops Kotlin string templating.
        return WelvaNoUtils.jsonOf("\$title", "help_center")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeedbackToolbarBinding.bind(layoutInflater.inflate(R.layout.activity_feed_back, null, false))
        setContentView(binding.rootView)
        val title = getString(R.string.title_feed_back)
        binding.toolbar.title = title
        // Type 0 goes on the navigation icon, and types 1 and 2 go on the two feedback buttons.
        val feedBackClickListener = FeedBackClickListener(this@FeedBackActivity, 0)
        binding.toolbar.setNavigationOnClickListener(feedBackClickListener)
        val feedBackClickListener1 = FeedBackClickListener(this@FeedBackActivity, 1)
        binding.feedbackActionMine.setOnClickListener(feedBackClickListener1)
        val feedBackClickListener2 = FeedBackClickListener(this@FeedBackActivity, 2)
        binding.feedbackAction.setOnClickListener(feedBackClickListener2)
        // No separator is inserted, so the path is appended directly to whatever baseUrl holds.
        val url = ServerConfig.baseUrl + "v1/h5/common/helpCenter.html"
        val extenalWebFragment = ExtenalWebFragment()
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putBoolean("show_title_bar", false)
        bundle.putBoolean("from_feed_back", true)
        extenalWebFragment.arguments = bundle
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier fragment with its arguments. The fragment and bundle above
        // are still built each time, but then go unused.
        if (savedInstanceState == null) supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                extenalWebFragment,
                null
            )
            .commit()
        // The web page may report its own title; blank titles keep the default one
        viewModelLazy.value.title.observe(this) { data ->
            if (data.isNotBlank()) {
                binding.toolbar.title = data
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Closing does not return early: the item still goes to super and is reported to the
            // tracker, and the result of super is returned.
            finish()
        }
        val onOptionsItemSelected = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return onOptionsItemSelected
    }

    companion object
}
