/*
 * Shows a dialog listing the books of an ActionDialogInfo. createView inflates the binding and
 * makes it the content, setupListeners makes the close view dismiss the dialog, and bindData fills
 * in the title and the list. bindData also attaches an ItemClickListener built from the same
 * adapter, this dialog and the info, then reports the show to SensorsAnalytics. The two setters
 * only store their argument in inherited fields.
 */
package net.lorrefen.foxnovel.actiondialog.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.q_2
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.request.e_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import domain.BookInfo
import group.deny.app.analytics.SensorsAnalytics
import kc.ActionDialogInfo
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.actiondialog.ActionCallback
import net.lorrefen.foxnovel.actiondialog.ActionListener
import qh.GlideApp
import t2.c_2
import xc.DialogUserActionType4Binding

class DialogType4(activity: q_2) : BaseActionDialog(activity) {

    /**
     * Holds the ids of the bound books in list order; bindData appends to it and nothing here
     * clears it.
     */
    private val bookIds = ArrayList<Int>()
    /**
     * Set by createView; setupListeners and bindData read it, so calling either of them first
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: DialogUserActionType4Binding

    override fun setupListeners() {
        mBinding.dialogClose.setOnClickListener { dismiss() }
    }

    override fun createView() {
        mBinding = DialogUserActionType4Binding.inflate(LayoutInflater.from(context), null, false)
        setContentView(mBinding.root)
    }

    override  fun bindData(info: ActionDialogInfo) {
        this.info = info
        info.run {
            mBinding.run {
                dialogTitle.text = title
                // LinearLayoutManager(context) lays the books out as a vertical list by default.
                val linearLayoutManager = LinearLayoutManager(context)
                dialogList.layoutManager = linearLayoutManager
                val storeSectionContentAdapter = ExitDialogUserActionPopActionDetailAdapter()
                // registers the item click listener on the list
                dialogList.h(ItemClickListener(storeSectionContentAdapter, this@DialogType4, info))
                storeSectionContentAdapter.setNewData(books)
                dialogList.adapter = storeSectionContentAdapter
                for (book in books) {
                    bookIds.add(book.id)
                }
                // The show event carries the same id and track fields that ItemClickListener later
                // sends with its click event.
                SensorsAnalytics.userActionPopShow(id.toString(), "1", trackType, trackName, trackValue)
            }
        }
    }

    override fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    override fun setActionCallback(actionCallback: ActionCallback) {
        this.actionCallback = actionCallback
    }
}
