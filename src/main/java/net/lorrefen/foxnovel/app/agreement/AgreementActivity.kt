/*
 * Shows the privacy agreement screen. The description text gets tappable links, and the continue
 * button is enabled only while the agreement checkbox is ticked. onCreate creates the binding
 * before setContentView, and setContentView triggers onContentChanged, where every view is wired.
 * That order must hold, or the binding!! reads there fail. Screen tracking reports the page as
 * privacy_agreement.
 */
package net.lorrefen.foxnovel.app.agreement

import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import app.binding.AgreementBinding
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.framework.common.ui.reader_group.dialog.DialogClickListener
import app.viewmodel.ViewModelFactory
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import dao.TaggedDelegate
import group.deny.app.util.ClickableLinkText
import net.lorrefen.foxnovel.BaseActivity
import net.lorrefen.foxnovel.FoxnovelApp
import net.lorrefen.foxnovel.R
import org.json.JSONObject

class AgreementActivity : BaseActivity(), ScreenAutoTracker {
    val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(2))[AgreementViewModel::class.java]
    }
    var binding: AgreementBinding? = null
    /**
     * Read once, on first access; it is true when the preference was never written.
     */
    val isFirstOpen by lazy {
        viewModel.repo.localSource.sharedPrefs.getBoolean("is_first_open", true)
    }

    override fun onContentChanged() {
        super.onContentChanged()
        val agreement = resources.getString(R.string.agreement_desc)
        val clickableLinkText = ClickableLinkText(agreement)
        clickableLinkText.prepare()
        clickableLinkText.listener = TaggedDelegate(this, 28)
        // Without LinkMovementMethod, the clickable spans built from the description would not
        // react to taps.
        binding!!.agreementDesc.movementMethod = LinkMovementMethod.getInstance()

        binding!!.agreementDesc.text = clickableLinkText.build(this, 0)
        binding!!.agreementCheckbox.setOnCheckedChangeListener(AgreementCheckListener(this, 0))
        // This runs after the listener is attached, so a box that starts checked is unticked and
        // the listener disables the continue button.
        binding!!.agreementCheckbox.isChecked = false
        binding!!.agreementContinue.setOnClickListener(DialogClickListener(this, 16))
    }

    /**
     * Both the tracked title and the screen URL use the same privacy_agreement name, so analytics
     * files the page under one key.
     */
    override fun getTrackProperties(): JSONObject? {
        return WelvaNoUtils.jsonObjectOf("\$title", "privacy_agreement")
    }

    override fun getScreenUrl(): String {
        return "privacy_agreement"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AgreementBinding.bind(layoutInflater.inflate(R.layout.agreement_activity, null, false))
        setContentView(binding!!.root)
        observeDeepLink()
    }

    private fun observeDeepLink() {
        val observer: (Uri?) -> Unit = { }
        (application as FoxnovelApp).lifecycleRegistry.distinctUntilChanged().observe(this, observer)
    }

    override fun onDestroy() {
        // Cleared so the binding does not keep the destroyed views alive past the activity.
        binding = null
        super.onDestroy()
    }
}
