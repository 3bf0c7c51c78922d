package net.lorrefen.foxnovel.app.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.AboutBinding
import config.Constants
import net.lorrefen.foxnovel.reflect.WebScreenLauncher
import net.lorrefen.foxnovel.BuildConfig
import net.lorrefen.foxnovel.R

/**
 * The about page that settings opens: the app's version, and the user agreement and privacy
 * policy, which are one page (Constants.URL_PRIVACY).
 */
class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AboutBinding.bind(layoutInflater.inflate(R.layout.about, null))
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.versionText.text = BuildConfig.VERSION_NAME
        binding.privacyLayout.setOnClickListener { WebScreenLauncher.openUrl(this, Constants.URL_PRIVACY) }
        binding.termsLayout.setOnClickListener { WebScreenLauncher.openUrl(this, Constants.URL_PRIVACY) }
    }
}
