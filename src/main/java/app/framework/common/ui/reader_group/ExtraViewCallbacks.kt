package app.framework.common.ui.reader_group

import android.content.Intent
import net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity
import net.lorrefen.foxnovel.app.home.tag.TagBookListActivity

/*
 * The actions of the reader's special pages (the book's home page, the error page, the payment
 * page and the sign-in page), each bound to the reader screen that shows them.
 */

/** A tag of the book's home page: the books under that tag. */
class ExtraViewCallback1(private val fragment: WelvaNoFragment) : (Any?, Any?) -> Unit {
    override fun invoke(name: Any?, sectionId: Any?) {
        TagBookListActivity.start(fragment.requireContext(), name.toString())
    }
}

/** The author line of the book's home page: the book's detail page, where the author is shown. */
class ExtraViewCallback2(private val fragment: WelvaNoFragment) : () -> Unit {
    override fun invoke() = openBookDetail(fragment)
}

/** The reviews of the book's home page: the book's comments. */
class ExtraViewCallback3(private val fragment: WelvaNoFragment) : () -> Unit {
    override fun invoke() = CommentDialogAction(fragment, 0).invoke()
}

/** "View all" of the book's home page: the book's detail page. */
class ExtraViewCallback4(private val fragment: WelvaNoFragment) : (Any?) -> Unit {
    override fun invoke(item: Any?) = openBookDetail(fragment)
}

/** The error page's retry: the failed chapter is loaded again. */
class ExtraViewCallback6(private val fragment: WelvaNoFragment) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        fragment.setLoadingVisible(true)
        fragment.loadChapter((error as? reader.ChapterBase)?.id ?: fragment.lastPageIndex)
    }
}

/** The payment page's refresh: its channels and products are asked for again. */
class ExtraViewCallback8(private val fragment: WelvaNoFragment) : () -> Unit {
    override fun invoke() = fragment.paymentViewModel.requestPaymentChannelsAndPayList()
}

/** The sign-in page's button: the sign-in screen, after which the reader reloads (request 100). */
class ExtraViewCallback9(private val fragment: WelvaNoFragment) : () -> Unit {
    override fun invoke() = fragment.startAfterLogin(100, "reader") { fragment.readerViewModel.reload() }
}

/** The sign-in page's Facebook button. */
internal typealias ExtraViewCallback10 = GenerateExtraViewLoginHandler

private fun openBookDetail(fragment: WelvaNoFragment) {
    fragment.startActivity(
        Intent(fragment.requireContext(), BookDetailActivity::class.java).putExtra("book_id", fragment.bookId().toString())
    )
}

/** The unlock page's button: the selected option's chapters, when the balance covers its price, are unlocked, else the store opens to top up. */
class ExtraViewCallback5(private val fragment: WelvaNoFragment) : callback.BookClickListener {
    override fun invoke(chapterId: Int, affordable: Boolean, autoUnlock: Boolean, type: Int) {
        if (affordable) {
            fragment.setLoadingVisible(true)
            // The option selected in the page's list, read as the reader's broadcast receiver reads it.
            val list = fragment.binding.readerPageView.currentPageView?.contentView?.findViewById<android.view.View>(net.lorrefen.foxnovel.R.id.unlock_list)
            val options = (list as? androidx.recyclerview.widget.RecyclerView)?.adapter as? app.framework.common.ui.reader_group.unlock.ReaderUnlockBulkAdapter
            fragment.readerViewModel.unlockChapter(chapterId, autoUnlock, options?.let { it.data[it.selectedPosition].count } ?: 1)
        } else {
            net.lorrefen.foxnovel.billing.PaymentDialogFragment.newInstance(null, "reader")
                .show(fragment.childFragmentManager, "PaymentDialogFragment")
        }
    }
}

/** The payment page's buy button (code 13): the store's payment dialog for the chosen product. */
class ExtraViewCallback7(private val fragment: WelvaNoFragment) : listener.PaymentActionListener {
    override fun invoke(code: Int, item: Any?, autoUnlock: Boolean, wholeBook: Boolean, channel: app.feedback.data.PaymentChannel?, initialChannelId: String?) {
        val product = (item as? net.lorrefen.foxnovel.app.payment.SkuWrapper)?.product ?: return
        if (code != 13) return
        fragment.readerViewModel.autoSubscribe = autoUnlock
        net.lorrefen.foxnovel.billing.PaymentDialogFragment.newInstance(product.productId, "reader")
            .show(fragment.childFragmentManager, "PaymentDialogFragment")
    }
}
