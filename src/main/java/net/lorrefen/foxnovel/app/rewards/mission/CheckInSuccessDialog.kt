/*
 * Shows the check-in reward dialog. Fragment arguments supply the reward amount and an optional
 * recommendation payload. The payload shows either a banner image or, when there is no banner, a
 * three-column grid of books. The grid reports book and slot exposure to the analytics view model.
 * The dialog is sized to the screen once it starts.
 */
package net.lorrefen.foxnovel.app.rewards.mission

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.CheckinSuccessViewBinding
import app.framework.common.ui.reader_group.extra.MultiClickListener
import app.viewmodel.ViewModelFactory
import util.DisplayUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elritix.data.DataUtils
import image.ImageOptions
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookItemClickListener
import net.lorrefen.foxnovel.app.home.ItemSensorData
import net.lorrefen.foxnovel.app.home.SensorsAnalyticsViewModel
import net.lorrefen.foxnovel.app.rewards.mission.data.BookSer
import net.lorrefen.foxnovel.app.rewards.mission.data.DialogRecommendSer
import net.lorrefen.foxnovel.widgets.GridSpacingItemDecoration

class CheckInSuccessDialog : DialogFragment() {

    private val saViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(12)
        )[SensorsAnalyticsViewModel::class.java]
    }

    lateinit var mBinding: CheckinSuccessViewBinding

    /**
     * This falls back to 0 when there are no arguments or the key is missing.
     */
    private val premium by lazy { arguments?.getInt("premium") ?: 0 }
    /**
     * This is null when the argument is missing or is not a DialogRecommendSer, which hides every
     * recommendation view below.
     */
    val data by lazy { (arguments?.getSerializable("data") as? DialogRecommendSer) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with no parent, so the root gets no layout params from the
        // container. The dialog width is set in onStart instead.
        mBinding = CheckinSuccessViewBinding.bind(inflater.inflate(R.layout.checkin_success_frag,null,false))
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        val dm = requireContext().resources.displayMetrics
        // The dialog takes 94% of the screen width, for example 1080 px gives (1080 *
        // 0.94).toInt() = 1015 px, and wraps its height.
        dialog?.window?.setLayout((dm.widthPixels * 0.94).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = "+$premium ${getString(R.string.config_voucher_name)}"
        SpannableStringBuilder(text).apply {
            this.setSpan(AbsoluteSizeSpan(DisplayUtils.spToPx(18.0f).toInt()), 0,
                text.length -8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        mBinding.hintText.text = DataUtils.withPrefix(premium, "+")
        mBinding.bannerImage.visibility = if (data?.banner == null) View.GONE else View.VISIBLE
        mBinding.recommendList.visibility = if (data?.recommends == null) View.GONE else View.VISIBLE
        // The group and both links are hidden only when the payload has neither a banner nor
        // recommendations. They are also hidden when the payload itself is null.
        mBinding.recommendGroup.visibility = if (data?.recommends == null && data?.banner == null) View.GONE else View.VISIBLE
        mBinding.leftLink.visibility = if (data?.recommends == null && data?.banner == null) View.GONE else View.VISIBLE
        mBinding.rightLink.visibility = if (data?.recommends == null && data?.banner == null) View.GONE else View.VISIBLE
        // The banner takes priority, so the recommendation grid gets an adapter only when there is
        // no banner.
        data?.banner?.let {
            Glide.with(this).load(it.imageUrl)
                .apply(ImageOptions.defaultOptions()).into(mBinding.bannerImage)
            mBinding.bannerImage.setOnClickListener(MultiClickListener(18, this, it))
        } ?: kotlin.run {
            data?.recommends?.let { recommend ->
                mBinding.recommendList.layoutManager = GridLayoutManager(requireContext(), 3)
                mBinding.recommendList.adapter = object : BaseQuickAdapter<BookSer, BaseViewHolder>(
                    R.layout.item_dialog_recommend_book,
                    recommend.books
                ) {
                    override fun convert(helper: BaseViewHolder, item: BookSer) {
                        helper.setText(R.id.book_item_name, item.name)
                        Glide.with(helper.itemView).load(item.cover).placeholder(R.drawable.placeholder_gray)
                            .error(R.drawable.default_cover)
                            .into(helper.getView<View>(R.id.book_item_cover) as ImageView)
                        // This runs inside convert, so a show timer starts on every bind of a
                        // cell, including rebinds after scrolling. The adapter position is passed
                        // for both position arguments.
                        saViewModel.startOrCancelBookShowTimer(true, "checkin_popup ", ItemSensorData(
                            item.id.toString(), helper.bindingAdapterPosition, helper.bindingAdapterPosition, recommendId = recommend.posId.toString(),
                            traceId = item.traceId))
                    }
                }
                // This value must match the three columns of the GridLayoutManager above, or the
                // spacing falls out of line with the cells.
                val spanCount = 3
                // The same 16 dp gap is used between rows and between columns.
                val spacing = DisplayUtils.dpToPx(16)
                mBinding.recommendList.addItemDecoration(GridSpacingItemDecoration().apply { this.spanCount = spanCount; this.horizontalSpacing=spacing; this.verticalSpacing = spacing; this.includeEdge=false })
                mBinding.recommendList.addOnItemTouchListener(BookItemClickListener(1, this, recommend))
                // This starts the slot-level show timer once per view creation with index 0. The
                // per-book timers start separately in convert.
                saViewModel.startRecommendShowTimer(recommend.posId.toString(),0,"checkin_popup ", true)
            }
        }

        mBinding.button.setOnClickListener(RewardsClickListener(this, 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fullscreen loading theme is used, and a tap outside the dialog cancels it.
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen).apply {
            setCanceledOnTouchOutside(true)
        }
    }
}
