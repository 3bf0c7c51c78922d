/*
 * Footer view that shows purchase tips with a help text whose links can be tapped. After props are
 * set, it builds the styled text from a string resource and installs a touch handler so that taps
 * reach the links.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.SkuTipBinding
import com.airbnb.epoxy.AfterPropsSet
import dao.ObjectHolder
import group.deny.app.util.ClickableLinkText
import link.LinkTouchHandler
import net.lorrefen.foxnovel.R

class PaymentFooter @JvmOverloads constructor(context: Context) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.item_google_play_tips, this, false)
            .also { addView(it) }
            .let {
                SkuTipBinding.bind(it)
            }
    }

    @AfterPropsSet
    fun setupHelpText() {
        val helpText = resources.getString(R.string.purchase_tips_help)
        // ClickableLinkText runs prepare, then gets an ObjectHolder wrapping this footer as its
        // listener, and only then builds the text for skuSkuTipHelp.
        ClickableLinkText(helpText)
            .apply { prepare() }
            .apply { listener = ObjectHolder(this@PaymentFooter) }
            .build(context, 0)
            .also { binding.skuTipHelp.text = it }
        val textView = binding.skuTipHelp
        val touchHandler = LinkTouchHandler(textView)
        // Every touch event goes to LinkTouchHandler, and its return value decides whether the
        // TextView treats the event as consumed.
        textView.setOnTouchListener { _, event -> touchHandler.onTouchEvent(event) }
    }

}
