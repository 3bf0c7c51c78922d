/*
 * Hosts the reading screen. It takes a book and chapter from string extras set by the companion
 * helpers or from a /novel/read/ link, and puts a new WelvaNoFragment, with those values as
 * arguments, into the content view. Back press, key-up and window-focus handling then find that
 * fragment by the content id and act on it. Back press checks steps in a fixed order: the
 * activity's retain handling once a title is loaded, then a retain offer on a payment page, then
 * the add-to-library dialog, and only then the default back.
 */
package net.lorrefen.foxnovel.app.reader

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.framework.common.ui.reader_group.WelvaNoFragment
import app.framework.common.ui.reader_group.WelvaNoListener
import com.welvano.app.model.PageItem.PageStyle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.binding.ReaderGroupFragBinding
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.BaseActivity
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookDetailDialog
import net.lorrefen.foxnovel.app.payment.dialog.RetainDialog
import java.util.regex.Pattern
import app.feedback.data.RetainChargeInfo
import dc.RetainInfo
import net.lorrefen.foxnovel.app.payment.retain.RetainViewModel

@SensorsDataIgnoreTrackAppViewScreen
public final class ReaderActivity : BaseActivity() {
    public companion object {
        public const val LAUNCH_FLAG: Int = 0

        /** Opens the reader on [bookId] (at [chapterId], 0 for where the reader left off); loadIntentData reads these extras. */
        @JvmStatic
        fun start(context: Context?, bookId: Int, chapterId: Int = 0, source: String = "other") {
            // A null context makes the call return without doing anything, so callers get no
            // error.
            context ?: return
            val intent = Intent(context, ReaderActivity::class.java)
                .putExtra("book_id", bookId.toString())
                .putExtra("chapter_id", chapterId.toString())
                .putExtra("source_page", source)
            // Android needs a new-task flag to start an activity from a context that is not an
            // Activity, such as the application context.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Always asks for chapter 0, so the fragment gets chapter_id 0.
         */
        @JvmStatic
        fun open(context: Context, bookId: Int, source: String) = start(context, bookId, 0, source)

        /** The intent [start] sends, for callers that start the reader themselves. */
        @JvmStatic
        fun createIntent(context: Context, bookId: Int, chapterId: Int, source: String): Intent =
            Intent(context, ReaderActivity::class.java)
                .putExtra("book_id", bookId.toString())
                .putExtra("chapter_id", chapterId.toString())
                .putExtra("source_page", source)
    }

    /**
     * Parsed from the intent in loadIntentData. It stays 0 when the extra is missing or not a
     * number, such as "abc".
     */
    private var bookId: Int = 0

    private var chapterId: Int = 0

    /**
     * Only the link branch sets this, and only to true. Once a link with auto_add_library=true
     * arrives, the value stays true for later intents to this instance.
     */
    private var autoAddLibrary: Boolean = false

    private var sourcePage: String = "other"

    /**
     * Only the extras branch sets this. A link leaves whatever value it already had.
     */
    private var sourcePosition: String? = null

    override fun onBackPressed() {
      // With any other fragment, or none, the default back behaviour runs.
      val groupFragment = supportFragmentManager.findFragmentById(android.R.id.content) as?
          WelvaNoFragment ?: return super.onBackPressed()
      val activity = groupFragment.requireActivity() as BaseActivity

      // With no title yet, the retain step is skipped and the checks below decide.
      if (groupFragment.readerViewModel.bookTitle != null) {
        val needRetain = if (groupFragment.readerViewModel.isLimitFree()) {
          true
        } else {
          // A chapter counts as free only when its detail and vip are both present and vip is 0. A
          // null detail or vip gives false.
          val chapterFree = groupFragment.readerViewModel.currentChapter().detail?.vip?.let { it == 0 } ?: false
          chapterFree
        }

        // A true result means the back press was consumed, so nothing below runs.
        if (activity.handleBackPress(needRetain, fromReader = true)) {
          return
        }
      }

      val binding = groupFragment.binding as ReaderGroupFragBinding
      // A retain offer is only considered while the page in view is a payment page.
      if (binding.readerPageView.pageView?.currentPageItem?.style == PageStyle.PAYMENT) {
        val retainViewModel = groupFragment.retainViewModel
        retainViewModel.scene = retainViewModel.scene
        val retain = groupFragment.retainViewModel.currentRetain()
        val product = retain?.product
        // With no offer, or an offer without a product, the back press moves on to the library
        // check.
        if (product != null) {
          val currency = product.currency
          // Prices are divided by 100 before formatting, so a price of 499 shows as 4.99 in the
          // product's currency.
          val priceText = AppUtils.formatPrice(product.price / 100.0f, currency)
          val originalPriceText = AppUtils.formatPrice(product.originalPrice / 100.0f, currency)
          val dialog = RetainDialog.newInstance(
            product.coin.toString(), product.premium.toString(), product.skuId, priceText,
            originalPriceText, product.productId, retain.title, retain.desc
          )
          dialog.setListener(com.google.common.reflect.RetainDialogListener(groupFragment, 2, dialog, product))
          dialog.show(groupFragment.childFragmentManager, "retainDialog")
          SensorsAnalytics.trackRetainShow(product.productName, product.discount.toString())
          return
        }
      }
      // The prompt needs all three: the fragment has it enabled, the book is not locked, and the
      // book can still be added to the library.
      val isShowLibrary = groupFragment.addLibraryPromptEnabled && !groupFragment.readerViewModel.isLocked &&
          groupFragment.readerViewModel.canAddToLibrary
      if (isShowLibrary) {
        BookDetailDialog(
          groupFragment.requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen
        ).apply { addListener = WelvaNoListener(groupFragment, 4) }.show()
        return
      }
      super.onBackPressed()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      this.window?.let{it.addFlags(8192)}
      // On recreation the fragment manager restores the existing fragment, so the intent is read
      // only on first creation and the restored fragment is not replaced.
      if (savedInstanceState == null) this.loadIntentData()
    }

    public override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
      val cur = supportFragmentManager.findFragmentById(android.R.id.content)
      if (cur is WelvaNoFragment) {
        // The fragment sees every key-up, but the return value still comes from the default
        // handling, so the fragment never consumes the event.
        cur.onKeyUp(event)
      }

      return super.onKeyUp(keyCode, event)
    }

    protected override fun onNewIntent(intent: Intent) {
      super.onNewIntent(intent)
      // This must run before loadIntentData, which reads intent and would otherwise still see the
      // old one.
      this.setIntent(intent)
      this.loadIntentData()
    }

    public override fun onWindowFocusChanged(hasFocus: Boolean) {
      super.onWindowFocusChanged(hasFocus)
      if (hasFocus) {
        val current = supportFragmentManager.findFragmentById(android.R.id.content)
        if (current is WelvaNoFragment) {
          // Keep the system bars hidden while the settings panel is closed
          if(!(current.binding as ReaderGroupFragBinding).readerSettingView.isShown()) {
            // Bits are only added here, never cleared. This runs again each time the window
            // regains focus, for example when a dialog over the reader closes.
            current.requireView().systemUiVisibility = current.requireView().systemUiVisibility or 0x706 or 0x1000
          }
        }
      }
    }

    private fun loadIntentData() {
      val data = intent.data
      if (data == null) {
        // Extras arrive as strings. A missing or non-numeric value gives 0 for either id.
        bookId = intent.getStringExtra("book_id")?.toIntOrNull() ?: 0
        chapterId = intent.getStringExtra("chapter_id")?.toIntOrNull() ?: 0
        sourcePage = intent.getStringExtra("source_page") ?: "other"
        sourcePosition = intent.getStringExtra("source_position")
      } else {
        // For ".../novel/read/123/45" this gives bookId 123 and chapterId 45. For
        // ".../novel/read/123", group 2 is null and chapterId keeps its current value.
        val pattern = Pattern.compile("/novel/read/(\\d+)(?:/(\\d+))?")
        val matcher = pattern.matcher(data.toString())
        if (matcher.find()) {
          // find takes the first match anywhere in the full URI string. A run of digits too large
          // for an Int makes toInt throw.
          bookId = (matcher.group(1) ?: "0").toInt()
          matcher.group(2)?.let { chapterId = it.toInt() }
        }
        if ("true" == data.getQueryParameter("auto_add_library")) {
          autoAddLibrary = true
        }
        // Without this parameter, sourcePage keeps its current value, which is "other" on first
        // launch.
        data.getQueryParameter("source_page")?.let { sourcePage = it }
      }
      // A new fragment is made on every call, so a new intent replaces the open reader with one on
      // the newly parsed ids.
      val fragment = WelvaNoFragment()
      fragment.arguments = bundleOf("book_id" to bookId,
          "chapter_id" to chapterId, "add_library" to autoAddLibrary, "source_page" to sourcePage,
          "source_position" to sourcePosition)
      supportFragmentManager.commit {
        replace(android.R.id.content, fragment, null)
      }
    }
  }

/** The retain offer, handed out once, as the back press reads it (the Me tab shows the same one). */
private fun RetainViewModel.currentRetain(): RetainInfo? = consumeRetainData()

/** Title, desc and product of the offer, as the Me tab hands them to the retain dialog. */
private val RetainInfo.title: String get() = channel
private val RetainInfo.desc: String get() = sourceTag
private val RetainInfo.product: RetainChargeInfo? get() = chargeInfo

/** The charge's fields under the dialog's names: skuId is its off-percent badge, productId its badge colour. */
private val RetainChargeInfo.coin: Int get() = coinNum
private val RetainChargeInfo.premium: Int get() = premiumNum
private val RetainChargeInfo.skuId: String get() = badgeText
private val RetainChargeInfo.productId: String get() = badgeColor
private val RetainChargeInfo.productName: String get() = name
private val RetainChargeInfo.currency: String get() = currencyCode
private val RetainChargeInfo.price: Int get() = priceValue
/**
 * This is the same badge text as skuId, and it is sent as the discount in the retain-show event.
 */
private val RetainChargeInfo.discount: String get() = badgeText
