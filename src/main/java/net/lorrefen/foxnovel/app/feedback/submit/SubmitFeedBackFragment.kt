/*
 * Builds the screen for sending new feedback or a reply: a toolbar, a list of feedback types to
 * pick from, a text box capped at 500 characters with a live counter, and a four-column grid of up
 * to four picked images. Reply mode, feed id and starting type come from the arguments in onCreate
 * and choose titles, button text and whether the type list shows. Picked images are inserted ahead
 * of the adapter's add tile, and the count label is redrawn after each pick. The view model's
 * subject delivers the submit result on the main thread, which closes the loading dialog and then
 * finishes the activity or shows the server's message.
 */
package net.lorrefen.foxnovel.app.feedback.submit

import androidx.activity.result.contract.ActivityResultContracts
import android.app.Activity
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.FeedbackBinding
import model.Message
import app.viewmodel.ViewModelFactory
import group.deny.app.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.feedback.detail.FeedBackDetailClickListener
import net.lorrefen.foxnovel.view.LoadingDialog
import app.framework.common.ui.reader_group.sameauthor.SameAuthorItemClickListener
import net.lorrefen.foxnovel.app.feedback.submit.SubmitFeedBackImageItem as ItemImg
import com.jakewharton.rxbinding3.widget.textChangeEvents

class SubmitFeedBackFragment : BaseBindingFragment<FeedbackBinding>() {
    lateinit var mLoadingDialog: LoadingDialog
    var isReply: Boolean = false
    var feedId = 0
    /**
     * One-based type number, while the type rows are zero-based; selectFeedType stores position +
     * 1.
     */
    var feedType = 1

    val mViewModel by lazy {
        // Built on first access and scoped to this fragment, so later reads return the same
        // instance.
        ViewModelProvider(this, ViewModelFactory(7)).get(SubmitFeedBackViewModel::class.java)
    }

    val mViewImgAdapter by lazy {
        SubmitFeedBackImgAdapter()
    }

    /**
     * One slot per type row's check icon, filled by row index in onViewCreated; unfilled slots
     * stay null and the ?. in selectFeedType skips them.
     */
    val typeSelectedViews = arrayOfNulls<AppCompatImageView>(5)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the defaults stand: new feedback, id 0, type 1.
        arguments?.let {
            isReply = it.getBoolean("reply", false)
            feedId = it.getInt("feed_id", 0)
            feedType = it.getInt("feed_type", 1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each result first closes the loading dialog, then reaches setupCallBack; hide() keeps
        // the subject from being cast back and fed from here.
        disposables.add(
                mViewModel.subject
                        .hide()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { mLoadingDialog.dismiss() }
                        .subscribe(::setupCallBack)
        )

        binding.toolbar.setTitle(getString(if (isReply) R.string.feed_back_reply_title else R.string.feed_back_title))
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        binding.toolbar.setNavigationOnClickListener(SubmitFeedBackClickListener(this, 0))

        mLoadingDialog = LoadingDialog(requireContext())
        mLoadingDialog.setMessage(getString(R.string.feed_back_img_uploading))

        binding.feedbackSubmit.setText(getString(if (isReply) R.string.feed_back_commit_reply else R.string.feed_back_commit))
        // Replies carry no type, so the type picker is hidden in reply mode.
        binding.typeGroup.visibility = if (isReply) View.GONE else View.VISIBLE

        val gridcount = 4
        val layoutManager = GridLayoutManager(requireContext(), gridcount)
        binding.imgGrid.layoutManager = layoutManager
        binding.imgGrid.adapter = mViewImgAdapter
        binding.imgGrid.addOnItemTouchListener(SameAuthorItemClickListener(this, 4))
        binding.imgGrid.addOnItemTouchListener(FeedBackDetailClickListener(this, 2))

        binding.typeTitleContainer.setOnClickListener(SubmitFeedBackClickListener(this, 1))
        binding.feedbackSubmit.setOnClickListener(SubmitFeedBackClickListener(this, 2))

        // Cleared first so that recreating the view does not add a second set of rows.
        binding.typeListGroup.removeAllViews()
        resources.getStringArray(R.array.use_feed_items).forEachIndexed { index, s ->
            val view = layoutInflater.inflate(R.layout.item_feedback_type, binding.typeListGroup, false)
            val nameTv = view.findViewById<TextView>(R.id.item_type_name)
            val select = view.findViewById<AppCompatImageView>(R.id.item_type_selected)

            typeSelectedViews[index] = select

            nameTv.text = s
            view.setOnClickListener(FeedBackOnClickListener(this, index, s))
            binding.typeListGroup.addView(view)
        }

        // Converts the one-based feedType to a row index; the default 1 selects row 0 and its
        // name.
        selectFeedType(feedType - 1, resources.getStringArray(R.array.use_feed_items)[feedType - 1])

        // On each text change, redraws the counter; only when the text is longer than 500 is the
        // tail beyond 500 deleted.
        binding.feedbackEditInput.textChangeEvents()
                .doOnNext {
                    val count = it.text?.length ?: 0
                    val contentCountStr = String.format("%s/500", count)
                    val span = SpannableStringBuilder(contentCountStr)

                    if (count > 0) {
                        val color = ContextCompat.getColor(requireContext(), R.color.colorAccent)
                        // The span stops before the four-character "/500" suffix, so only the
                        // digits are colored; for 37 characters the text is "37/500" and indices 0
                        // to 2 are colored.
                        span.setSpan(ForegroundColorSpan(color), 0, contentCountStr.length - 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }

                    binding.feedbackEditCount.text = span
                }
                .filter {
                    (it.text?.length ?: 0) > 500
                }
                // Cut the input back to 500 characters
                .doOnNext {
                    (it.text as? android.text.Editable)?.delete(500, it.text.length)
                }
                .subscribe()

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FeedbackBinding {
        return FeedbackBinding.bind(inflater.inflate(R.layout.feed_back_frag, container, false))
    }

    /**
     * Stores the choice, shows its name and sets the selected icon on the matching row and the
     * unselected icon on every other row.
     */
    fun selectFeedType(position: Int, typeName: String?) {
        feedType = position + 1
        binding.curType.text = typeName

        typeSelectedViews.forEachIndexed { index, view ->
            view?.setImageResource(if (index == position) R.drawable.ic_feedback_item_selected else R.drawable.ic_feedback_item_unselected)
        }
    }

    fun updateImageCount() {
        // The add tile is not an ItemImg, so only picked images are counted.
        val count = mViewImgAdapter.data.filter { it is ItemImg }.size
        if (count <= 0) {
            binding.imgGridCount.text = "0/4"
        } else {
            val contentCountStr = String.format("%s/4", count)
            val span = SpannableStringBuilder(contentCountStr)
            val color = ContextCompat.getColor(requireContext(), R.color.colorAccent)
            // Colors just the first character, which is the whole number because images are capped
            // at four, as in "3/4".
            span.setSpan(ForegroundColorSpan(color), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            binding.imgGridCount.text = span
        }
    }

    /**
     * A code of 200 means success: a success toast, RESULT_OK for the calling activity and then
     * finish; any other code shows the returned message and keeps the form open.
     */
    private fun setupCallBack(message: app.feedback.data.ApiStatus) {
        if (message.code == 200) {
            AppUtils.showToast(requireContext(), getString(if (isReply) R.string.feed_back_reply_success else R.string.feed_back_success))
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        } else {
            AppUtils.showToast(requireContext(), message.message)
        }
    }

    /**
     * Lets the user pick several files at once; an empty result adds nothing but still refreshes
     * the count.
     */
    val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) {
        for (uri in it) {
            if (mViewImgAdapter.data.filter { item -> item is ItemImg }.size < 4) {
                // Inserted at index 0 so the add tile stays last; the limit is checked per uri, so
                // picks past the fourth image are dropped.
                mViewImgAdapter.addData(0, ItemImg(uri))
            }
        }
        updateImageCount()
    }

    // The adapter and view model under the names the image picker, the post task and the click
    // listeners read them by.
    fun getImgAdapter() = mViewImgAdapter
    /**
     * Without this name, the property getter and getImgAdapter() would share one JVM signature and
     * clash.
     */
    @get:JvmName("imgAdapterValue")
    val imgAdapter get() = mViewImgAdapter
    val viewModel get() = mViewModel
}
