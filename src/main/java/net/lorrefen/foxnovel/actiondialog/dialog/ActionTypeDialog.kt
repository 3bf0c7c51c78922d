/*
 * Builds and fills one action popup in one of three layouts picked by type, then wires its taps.
 * Callers run initView to inflate the layout into mBinding and hand its root to createBaseDialog,
 * initData to attach button listeners, and showDetail to fill text and image, store actionDetail
 * and report a show event. Taps go to DialogButtonClickListener or DialogAreaClickListener, which
 * read actionDetail and dialogFlag back from this dialog, so a confirm tap reports its click only
 * once showDetail has stored the detail.
 */
package net.lorrefen.foxnovel.actiondialog.dialog

import android.graphics.RectF
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import app.binding.UserActionCardBinding
import app.binding.UserActionCoverBinding
import app.binding.UserActionDialogBinding
import group.deny.app.analytics.SensorsAnalytics
import image.ImageOptions
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.actiondialog.ActionDialogClickListener
import app.popup.model.UserActionPopActionDetail

/**
 * type selects the layout: 0 card, 1 dialog, any other value cover. mBinding is lateinit, so
 * showDetail and initData throw if they run before initView.
 */
class ActionTypeDialog(activity: FragmentActivity, type: Int) :
    BaseActionDialog(activity, type) {
    /**
     * Holds one of three binding classes; every cast in showDetail and initData assumes the class
     * that initView chose for the same type value.
     */
    lateinit var mBinding: ViewBinding

    /**
     * Every branch stores the same field, so the secondary listener is kept whatever the type.
     */
    override fun setSecondaryListener(listener: ActionDialogClickListener?) {
        if (type == 0)
            this.listener = listener
        else if (type == 1)
            this.listener = listener
        else this.listener = listener
    }

    /**
     * The click listeners call dialogFlag only for id 0, right after dismissing the dialog, so
     * this is the close or cancel callback for every layout.
     */
    override fun setPrimaryListener(callback: ActionDialogClickListener?) {
        if (type == 0)
            this.dialogFlag = callback
        else if (type == 1)
            this.dialogFlag = callback
        else this.dialogFlag = callback
    }


    /**
     * Inflates the type's layout with no parent; each branch assigns mBinding before handing the
     * root to createBaseDialog.
     */
    override fun initView() {
        if (type == 0) {
            val cardBinding =
                UserActionCardBinding.bind(
                    LayoutInflater.from((context as FragmentActivity)).inflate(R.layout.dialog_user_action_type1, null, false))
            mBinding = cardBinding
            val contentView = cardBinding.root
            createBaseDialog(contentView)
        } else if (type == 1) {
            val nBinding =
                UserActionDialogBinding.bind(
                    LayoutInflater.from((context as FragmentActivity)).inflate(R.layout.dialog_user_action_type2, null, false))
            mBinding = nBinding
            val contentView = nBinding.root
            createBaseDialog(contentView)
        } else {
            val dialogBinding =
                UserActionCoverBinding.bind(
                    LayoutInflater.from((context as FragmentActivity)).inflate(R.layout.dialog_user_action_type3, null, false))
            mBinding = dialogBinding
            val contentView = dialogBinding.root
            createBaseDialog(contentView)
        }
    }

    private fun onEmptyHook() {

    }

    /**
     * Each branch stores detail in actionDetail first, because the click listeners read it back to
     * report clicks, then fills the active binding and reports a show event with the popup's id,
     * position, event id and group id.
     */
    override fun showDetail(detail: UserActionPopActionDetail) {
        if (type == 0) {
            actionDetail = detail
            val b = mBinding as UserActionCardBinding
            b.userActionTitle.text = detail.title
            b.userActionDesc.text = detail.desc
            b.actionCheck.text = detail.actionName
            // While the image loads, a thumbnail request shows the grey placeholder drawable
            // without disk caching; the result is center-cropped and the same drawable shows on
            // error.
            val bd = Glide.with(b.root.context)
                .load(detail.image)
                .thumbnail(
                    Glide.with(
                        (context as FragmentActivity)
                    )
                        .asDrawable()
                        .load(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.placeholder_gray
                            )
                        )
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                )
                .centerCrop()
                .error(R.drawable.placeholder_gray)
                .apply(ImageOptions.defaultOptions())
            bd.into(b.userActionCover)
            detail?.run {
                SensorsAnalytics.trackPopupShow(this.id.toString(), "2",  popPosition, eventId, groupId)
            }
        } else if (type == 1) {
            actionDetail = detail
            val b = mBinding as UserActionDialogBinding
            b.dialogActionCheck.text = detail.actionName
            b.userActionTitle.text = detail.title
            b.userActionDesc.text = detail.desc
            // Uses a plain placeholder and error drawable instead of a thumbnail request, and no
            // center crop.
            val bd = Glide.with(b.root.context)
                .load(detail.image)
                .placeholder(R.drawable.placeholder_gray)
                .error(R.drawable.placeholder_gray)
                .apply(ImageOptions.defaultOptions())
            bd.into(b.userActionCover)
            detail?.run {
                SensorsAnalytics.trackPopupShow(this.id.toString(), "2",  popPosition, eventId, groupId)
            }
        } else {
            actionDetail = detail
            val b = mBinding as UserActionCoverBinding
            // A tap in the confirm area acts like the confirm button, one in the cancel area like close.
            val dis = object : group.deny.app.widgets.AreaClickView.OnAreaClickListener {
                override fun onConfirmClick() = DialogAreaClickListener(this@ActionTypeDialog, 1).onClick(b.root)

                override fun onCancelClick() = DialogAreaClickListener(this@ActionTypeDialog, 0).onClick(b.root)
            }
            val v = b.areaClickView
            v.setListener(dis)
            // Both lists are read at indices 0 to 3 as left, top, right and bottom, so each needs
            // at least four entries; for example [0.1, 0.6, 0.9, 0.8] becomes RectF(0.1, 0.6, 0.9,
            // 0.8), and a shorter list throws.
            val confirmList = detail.confirmRectF
            val cancelList = detail.cancelRectF
            v.setConfirmArea(
                RectF(
                    confirmList[0],
                    confirmList[1],
                    confirmList[2],
                    confirmList[3]
                )
            )
            v.setCancelArea(RectF(cancelList[0], cancelList[1], cancelList[2], cancelList[3]))
            // The image loads straight into areaClickView, the same view that holds the tap areas,
            // with a placeholder but no error drawable.
            val bd = Glide.with(b.root.context)
                .load(detail.image)
                .placeholder(R.drawable.placeholder_gray)
                .apply(ImageOptions.defaultOptions())
            bd.into(b.areaClickView)
            detail?.run {
                SensorsAnalytics.trackPopupShow(this.id.toString(), "2",  popPosition, eventId, groupId)
            }
        }
    }

    override fun initData() {
        // Type 0 uses DialogButtonClickListener and type 1 uses DialogAreaClickListener. Other
        // types get no listeners here, since their clicks are wired to areaClickView in
        // showDetail.
        when (type) {
            0 -> {
                val b = mBinding as UserActionCardBinding
                // Listener ids: 0 for cancel, which dismisses and calls dialogFlag; 1 for the
                // action button and 2 for the cover, which both call handleClick and report a
                // click.
                val disable = DialogButtonClickListener(this, 0)
                b.actionCancel.setOnClickListener(disable)
                val b2 = mBinding as UserActionCardBinding
                val dis = DialogButtonClickListener(this, 1)
                b2.actionCheck.setOnClickListener(dis)
                val b3 = mBinding as UserActionCardBinding
                val dis2 = DialogButtonClickListener(this, 2)
                b3.userActionCover.setOnClickListener(dis2)
            }

            1 -> {
                val n = mBinding as UserActionDialogBinding
                // Same id scheme as the card layout, applied to this layout's cancel, action and
                // cover views.
                val disable = DialogAreaClickListener(this, 0)
                n.dialogActionCancel.setOnClickListener(disable)
                val n2 = mBinding as UserActionDialogBinding
                val dis = DialogAreaClickListener(this, 1)
                n2.dialogActionCheck.setOnClickListener(dis)
                val n3 = mBinding as UserActionDialogBinding
                val dis2 = DialogAreaClickListener(this, 2)
                n3.userActionCover.setOnClickListener(dis2)
            }

            else -> {}
        }
    }

}
