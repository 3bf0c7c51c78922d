/*
 * Bottom-anchored dialog for writing a feedback reply with text and up to four images. onCreate
 * reads the arguments set by newInstance. onViewCreated wires the image grid, the two buttons and
 * a 500-character cap, and subscribes to the view model's subject, whose ApiStatus decides between
 * closing with success and showing the server message. Picked images come back through
 * imagePickerLauncher into ReplyDialogCallback, which edits imgAdapter and calls updateImageCount.
 * disposables3 holds the submit and result subscriptions and is disposed with the view.
 */
package net.lorrefen.foxnovel.app.feedback.detail.reply

import androidx.activity.result.contract.ActivityResultContracts
import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.ui.reader_group.sameauthor.SameAuthorItemClickListener
import app.binding.ReplyFeedbackBinding
import group.deny.app.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.foxnovel.BaseBindingDialogFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.feedback.detail.FeedBackDetailClickListener
import net.lorrefen.foxnovel.app.feedback.submit.SubmitFeedBackImageItem
import net.lorrefen.foxnovel.app.feedback.submit.SubmitFeedBackImgAdapter
import net.lorrefen.foxnovel.view.LoadingDialog
import textevent.TextChangeObservable
import app.viewmodel.ViewModelFactory

class ReplyDialog : BaseBindingDialogFragment<ReplyFeedbackBinding>() {
    val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(6)
        )[ReplyViewModel::class.java]
    }
    /**
     * These defaults stay only if no arguments were set; otherwise onCreate overwrites them from
     * the keys put by newInstance.
     */
    var isReply = false
    var feedId = 0
    var feedType = 1
    lateinit var loadingDialog: LoadingDialog
    val disposables3 = CompositeDisposable()

    /**
     * Runs only on a code 200 result, before the dialog dismisses itself.
     */
    var successCallback: (() -> Unit)? = null

    private val updateGridImgAdapter by lazy { SubmitFeedBackImgAdapter() }
    /**
     * Exposes the lazy adapter to ReplyClickListener and ReplyDialogCallback, which read and
     * change its items.
     */
    val imgAdapter get() = updateGridImgAdapter

    /*** 获取图片 返回结果 ***/
    val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent(), ReplyDialogCallback(this, 5))

    /**
     * Inflates without attaching, since the dialog framework adds the returned root view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReplyFeedbackBinding {
        return ReplyFeedbackBinding.bind(
            inflater.inflate(
                R.layout.dialog_reply_feed_back,
                container,
                false
            )
        )
    }

    override fun initViews() = Unit


    fun updateImageCount() {
        // Counts only picked images and not the add tile. For example, two images give "2/4", with
        // the first character, the count digit, tinted colorAccent.
        val imgC = imgAdapter.data.filterIsInstance<SubmitFeedBackImageItem>().size
        if (imgC <= 0) {
            binding!!.imgGridCount.text = "0/4"
        } else {
            val numStr = "$imgC/4"
            val spannable = SpannableStringBuilder(numStr)
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorAccent
                    )
                ), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            binding!!.imgGridCount.text = spannable
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isReply = it.getBoolean("reply", false)
            feedId = it.getInt("feed_id", 0)
            feedType = it.getInt("feed_type", 1)
        }
        // Set in onCreate because the style must be in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending post and the result observer so neither touches the destroyed view.
        disposables3.dispose()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // The window exists only once the dialog has started, so it is sized here: full width,
            // content height, anchored to the bottom.
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window?.setGravity(Gravity.BOTTOM)
            // Clears the fullscreen window flag so the status bar is not hidden while the dialog
            // shows.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val postChain = viewModel.subject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Runs for every result, success or not, so the loading dialog shown on submit
                // always closes.
                loadingDialog.dismiss()
            }
            .subscribe {
                if (it.code == 200) {
                    successCallback?.invoke()
                    dismiss()
                    // Tells the hosting activity that a post succeeded.
                    activity?.setResult(Activity.RESULT_OK)
                    AppUtils.toast(
                        requireContext(),
                        getString(
                            if (isReply) {
                                R.string.feed_back_reply_success
                            } else {
                                R.string.feed_back_success
                            }
                        )
                    )
                } else {
                    // Any non-200 code leaves the dialog open so the user can try again.
                    AppUtils.toast(requireContext(), it.message)
                }
            }
        disposables3.add(postChain)

        this.binding!!.replyFeedBackEditInput.clearFocus()
        loadingDialog = LoadingDialog(requireContext())
            .apply { setMessage(getString(R.string.feed_back_img_uploading)) }
        // Four columns match the four-image cap used in updateImageCount.
        this.binding!!.replyImgGrid.layoutManager = GridLayoutManager(requireContext(), 4)
        this.binding!!.replyImgGrid.adapter = imgAdapter
        val caonimaImgDelete = SameAuthorItemClickListener(this, 3)
        // Both touch listeners are given this dialog and receive the grid's item touches.
        this.binding!!.replyImgGrid.addOnItemTouchListener(caonimaImgDelete)
        val imgAdd = FeedBackDetailClickListener(this, 1)
        this.binding!!.replyImgGrid.addOnItemTouchListener(imgAdd)
        //点击提交
        this.binding!!.replyFeedBackSubmit.setOnClickListener(ReplyClickListener(this, 0))
        //点击关闭
        this.binding!!.replyClose.setOnClickListener(ReplyClickListener(this, 1))
        //文本输入监听，超过500字时截断
        TextChangeObservable(0, this.binding!!.replyFeedBackEditInput)
            .filter { (it.editable?.length ?: 0) > 500 }
            .doOnNext {
                val str = it.editable ?: return@doOnNext
                // Deletes everything past index 500. For example, pasting to reach 530 characters
                // removes the last 30; the edit raises another event at length 500, which the
                // filter drops.
                str.delete(500, str.length)
            }
            .subscribe()
    }

    /** Shows this dialog under tag. */
    fun showDialog(manager: androidx.fragment.app.FragmentManager, tag: String?) = show(manager, tag)

    companion object {
        /** A dialog for one feedback thread: reply (eligible) sets "reply", with the thread's id and type. */
        fun newInstance(eligible: Boolean, feedId: Int, feedType: Int): ReplyDialog = ReplyDialog().apply {
            // These keys must match the ones read in onCreate.
            arguments = android.os.Bundle().apply {
                putBoolean("reply", eligible)
                putInt("feed_id", feedId)
                putInt("feed_type", feedType)
            }
        }
    }
}
