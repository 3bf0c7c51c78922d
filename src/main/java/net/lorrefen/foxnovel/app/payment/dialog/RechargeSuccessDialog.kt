/*
 * Shows the dialog that follows a successful recharge. If a recommend with an event is set before
 * the views are built, the dialog shows how many event items there are and fills at most two item
 * cards from them, loading each cover with Glide and turning each title and description into
 * link-aware spannable text. The positive button goes through SwitchClickListener, which dismisses
 * the dialog. Every dismissal, by button, back or outside tap, reaches onDismiss(DialogInterface),
 * which calls the onDismiss property with true.
 */
package net.lorrefen.foxnovel.app.payment.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RechargeDialogBinding
import com.bumptech.glide.Glide
import com.elritix.domain.model.DialogRecommend
import group.deny.app.util.ClickableLinkText
import image.ImageOptions
import net.lorrefen.foxnovel.BaseBindingDialogFragment
import net.lorrefen.foxnovel.R

class RechargeSuccessDialog : BaseBindingDialogFragment<RechargeDialogBinding>() {


    /**
     * The default does nothing; the dismiss override always passes true.
     */
    var onDismiss: (hasAction: Boolean) -> Unit = {}
    /**
     * Read once in initViews, so it must be set before the views are built; if it or its event is
     * null, none of the coupon, description or item views are written.
     */
    var recommend: DialogRecommend? = null

    /** [onDismiss] under the name the reader sets it by. */
    var onDismissCallback: (Boolean) -> Unit
        get() = onDismiss
        set(value) {
            onDismiss = value
        }

    override fun initViews() {
        isCancelable = true

        // The property is copied into a local because a mutable var cannot be smart-cast to
        // non-null.
        val _recommend = recommend
        if (_recommend != null && _recommend.event != null) {
            val event = _recommend.event
            if (event != null) {
                val items = event.items
                binding.couponView.text = requireContext().getString(R.string.recharge_success_value, items.size)

                // Only indexes 0 and 1 have cards. With 3 items, couponView reports 3 but only two
                // cards become visible.
                items.forEachIndexed { index, item ->
                    when (index) {
                        0 -> {
                            // The days value is taken from the first item alone.
                            binding.descView.text = requireContext().getString(R.string.recharge_success_value_days, item.days)

                            // ic_voucher is shown both while the image loads and when it fails to
                            // load.
                            Glide.with(requireContext())
                                .load(item.imageUrl)
                                .placeholder(R.drawable.ic_voucher)
                                .error(R.drawable.ic_voucher)
                                .apply(ImageOptions.defaults())
                                .into(binding.firstItem.coverView)

                            val title = item.title.toClickableText(requireContext())
                            val desc = item.desc.toClickableText(requireContext())

                            binding.firstItem.nameView.text = title
                            binding.firstItem.descView.text = desc
                            binding.firstItem.container.visibility = View.VISIBLE
                        }

                        1 -> {
                            Glide.with(requireContext())
                                .load(item.imageUrl)
                                .placeholder(R.drawable.ic_voucher)
                                .error(R.drawable.ic_voucher)
                                .apply(ImageOptions.defaults())
                                .into(binding.secondItem.coverView)

                            val title = item.title.toClickableText(requireContext())
                            val desc = item.desc.toClickableText(requireContext())

                            binding.secondItem.nameView.text = title
                            binding.secondItem.descView.text = desc
                            binding.secondItem.container.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        // Id 3 reaches the else branch of SwitchClickListener, which casts its target to
        // RechargeSuccessDialog, dismisses it and records the click.
        binding.positiveView.setOnClickListener(SwitchClickListener(this, 3))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RechargeDialogBinding {
        // Inflates with the fragment's own layoutInflater and no parent rather than the given
        // inflater and container, so the root's XML layout params are not resolved against a
        // parent.
        return RechargeDialogBinding.bind(layoutInflater.inflate(R.layout.dialog_recharge_success, null, false))
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Also runs for back and outside taps, because isCancelable is true.
        onDismiss.invoke(true)
    }
}

/**
 * Builds the text by calling prepare and then build with the context and 0.
 */
private fun String.toClickableText(context: Context) : SpannableStringBuilder {
    val clickableLinkText = ClickableLinkText(this)
    clickableLinkText.prepare()
    return clickableLinkText.build(context, 0)
}
