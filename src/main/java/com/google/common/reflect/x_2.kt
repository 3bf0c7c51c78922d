package com.google.common.reflect

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.Selection
import android.view.KeyEvent
import androidx.appcompat.widget.p3_2
import app.framework.common.ui.reader_group.WelvaNoFragment
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.gms.measurement.internal.a0_2
import com.google.android.gms.measurement.internal.a3_2
import com.google.android.gms.measurement.internal.b0_2
import com.google.android.gms.measurement.internal.s0_2
import com.google.android.gms.measurement.internal.v3
import com.google.android.play.core.install.InstallException
import com.google.common.collect.ImmutableList
import coroutine.ChannelSends
import emoji.EmojiCallback
import emoji.EmojiInfo
import emoji.EmojiMatcher
import emoji.EmojiNode
import emoji.EmojiReplacementSpan
import emoji.GlyphChecker
import factory.InstanceFactory
import graphics.GlyphSupport
import imageheader.HeaderParser
import io.reactivex.internal.disposables.SequentialDisposable
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.nio.ByteBuffer
import java.util.ArrayList
import model.PaymentProduct
import net.lorrefen.foxnovel.app.download.ChapterDownloadFragment
import net.lorrefen.foxnovel.app.payment.dialog.RetainActionListener
import net.lorrefen.foxnovel.app.payment.dialog.RetainConfirmDialog
import net.lorrefen.foxnovel.app.payment.dialog.RetainDialog
import provider.InstanceProvider
import reactive.SingleResultObserver
import runtime.EventRuntime
import scheduling.EventScheduler
import tasks.SuccessListener
import upload.EventUploader
import upload.UploadInitializer
import util.Checks

/**
 * What b, c and d hold depends on a. Each constructor sets a and fills the fields that its mode
 * reads.
 */
class x_2 : RetainActionListener, com.bumptech.glide.load.resource.bitmap.x_2, s0_2, SuccessListener,
  SingleResultObserver, InstanceFactory {

  @JvmField
  val a: Int

  @JvmField
  var b: Any? = null

  @JvmField
  var c: Any? = null

  @JvmField
  var d: Any? = null

  override fun onSubscribe(disposable: io.reactivex.disposables.b_2) {
    (b as SequentialDisposable).replace(disposable)
  }

  override fun onSuccess(value: Any?) {
    when (a) {
      6 -> {
        val updateInfo = value as com.google.android.play.core.appupdate.a_2
        val channel = b as kotlinx.coroutines.channels.p_2
        when (updateInfo.a) {
          0 -> {
            // Status 0 closes the channel with InstallException(-2). Status 1 sends the constant
            // and closes normally.
            val e = InstallException(-2)
            (channel as kotlinx.coroutines.channels.g).k(e)
          }
          1 -> {
            ChannelSends.trySendSafely(channel, com.google.android.play.core.ktx.c_2.c)
            (channel as kotlinx.coroutines.channels.g).k(null)
          }
          2, 3 -> {
            val updateType = updateInfo.b
            val appUpdateInfo = c as com.google.android.play.core.appupdate.b_2
            // With type 11 the channel gets one value and is closed. Otherwise the listener is
            // registered and the channel stays open for later values.
            if (updateType == 11) {
              ChannelSends.trySendSafely(channel, com.google.android.play.core.ktx.c_2(appUpdateInfo))
              (channel as kotlinx.coroutines.channels.g).k(null)
            } else {
              val listener = d as com.google.android.play.core.ktx.b_2
              (appUpdateInfo as com.google.android.play.core.appupdate.e_2).b(listener)
              ChannelSends.trySendSafely(channel, com.google.android.play.core.ktx.c_2())
            }
          }
        }
      }
      else -> {
        // The success value goes through the scheduler after delay.b in units of delay.c. Errors
        // below use 0L and are delivered at once.
        val delay = d as io.reactivex.internal.operators.single.c_2
        val disposable = delay.d.d(
          a3_2(11, this, value), delay.b, delay.c
        )
        (b as SequentialDisposable).replace(disposable)
      }
    }
  }

  override fun onError(e: Throwable) {
    val delay = d as io.reactivex.internal.operators.single.c_2
    val disposable = delay.d.d(
      a3_2(10, this, e), 0L, delay.c
    )
    (b as SequentialDisposable).replace(disposable)
  }

  override fun onLeaveRequested() {
    when (a) {
      // Both branches show the same dialogs and differ only in the host fragment type held in b.
      2 -> {
        val confirmDialog = RetainConfirmDialog()
        val retainDialog = c as RetainDialog
        val orderCreateListener = androidx.work.impl.model.c_2(3, confirmDialog, retainDialog)
        confirmDialog.listener = orderCreateListener
        val fragmentManager = (b as WelvaNoFragment).childFragmentManager
        confirmDialog.show(fragmentManager, "RetainConfirmDialog")
        retainDialog.setConfirmShown(true)
      }
      else -> {
        val confirmDialog = RetainConfirmDialog()
        val retainDialog = c as RetainDialog
        val orderCreateListener = androidx.work.impl.model.l_2(confirmDialog, 15, retainDialog, false)
        confirmDialog.listener = orderCreateListener
        val fragmentManager = (b as ChapterDownloadFragment).childFragmentManager
        confirmDialog.show(fragmentManager, "RetainConfirmDialog")
        retainDialog.setConfirmShown(true)
      }
    }
  }

  override fun onPayRequested() {
    when (a) {
      // Both branches pass the same payment arguments and differ only in the host fragment type.
      2 -> {
        val product = d as PaymentProduct
        val productId = product.productId
        val price = product.price.toString()
        val paymentDialog = com.google.android.gms.measurement.internal.z_2.f(
          productId, null, null, null, null, price, product.currency, "mine", null, null, product.coins, 1822
        )
        val fragmentManager = (b as WelvaNoFragment).childFragmentManager
        paymentDialog.show(fragmentManager, "PaymentDialogFragment")
      }
      else -> {
        val product = d as PaymentProduct
        val productId = product.productId
        val price = product.price.toString()
        val paymentDialog = com.google.android.gms.measurement.internal.z_2.f(
          productId, null, null, null, null, price, product.currency, "mine", null, null, product.coins, 1822
        )
        val fragmentManager = (b as ChapterDownloadFragment).childFragmentManager
        paymentDialog.show(fragmentManager, "PaymentDialogFragment")
      }
    }
  }

  override fun f() {
    // Nothing to do here.
  }

  override fun b(name: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<String, List<String>>?) {
    @Suppress("UNCHECKED_CAST")
    val items = this.b as ArrayList<Any?>
    (d as v3).w(true, status, error, body, c as String, items)
  }

  @Throws(IOException::class)
  override fun i(): ImageType {
    val rewinder = this.d as com.bumptech.glide.load.data.i_2
    val byteArrayPool = this.b as com.bumptech.glide.load.engine.bitmap_recycle.f
    @Suppress("UNCHECKED_CAST")
    val parsers = this.c as ArrayList<HeaderParser>
    var type: ImageType
    // Parsers are tried in order, and the first type other than UNKNOWN wins. An empty list yields
    // UNKNOWN, and an IOException from a parser ends the loop and propagates.
    for (parser in parsers) {
      var stream: com.bumptech.glide.load.resource.bitmap.y_2? = null
      type = try {
        stream = com.bumptech.glide.load.resource.bitmap.y_2(FileInputStream(rewinder.e().fileDescriptor), byteArrayPool)
        parser.parseType(stream)
      } finally {
        stream?.d()
        rewinder.e()
      }
      if (type != ImageType.UNKNOWN) {
        return type
      }
    }
    return ImageType.UNKNOWN
  }

  @Throws(IOException::class)
  override fun d(): Int {
    val rewinder = this.d as com.bumptech.glide.load.data.i_2
    val byteArrayPool = this.b as com.bumptech.glide.load.engine.bitmap_recycle.f
    @Suppress("UNCHECKED_CAST")
    val parsers = this.c as ArrayList<HeaderParser>
    var orientation: Int
    // This uses the same order and cleanup as i(). Here -1 means no orientation was found.
    for (parser in parsers) {
      var stream: com.bumptech.glide.load.resource.bitmap.y_2? = null
      orientation = try {
        stream = com.bumptech.glide.load.resource.bitmap.y_2(FileInputStream(rewinder.e().fileDescriptor), byteArrayPool)
        parser.parseOrientation(stream, byteArrayPool)
      } finally {
        stream?.d()
        rewinder.e()
      }
      if (orientation != -1) {
        return orientation
      }
    }
    return -1
  }

  override fun e(options: BitmapFactory.Options?): Bitmap? {
    return BitmapFactory.decodeFileDescriptor(
      (this.d as com.bumptech.glide.load.data.i_2).e().fileDescriptor, null, options
    )
  }

  override fun get(): Any? {
    val eventClock = b0_2(12)
    val uptimeClock = a0_2(12)
    val scheduler = (b as InstanceProvider).get() as EventScheduler
    val uploader = (c as p3_2).get() as EventUploader
    val initializer = (d as androidx.work.impl.model.i_2).get() as UploadInitializer
    return EventRuntime(eventClock, uptimeClock, scheduler, uploader, initializer)
  }

  // Checks once whether the paint can draw the emoji and keeps the answer in the info's flags.
  fun g(sequence: CharSequence, start: Int, end: Int, info: EmojiInfo): Boolean {
    // Low two bits of zero mean the check has not run yet. After the first call the paint is not
    // asked again.
    if ((info.flags and 3) == 0) {
      val checker = this.d as GlyphChecker
      // The metadata value at field offset 8 is read but not used.
      val item = info.metadataItem()
      val offset = item.a(8)
      if (offset != 0) {
        (item.d as ByteBuffer).getShort(offset + item.a)
      }
      val fontRequestEmoji = GlyphChecker.builderCache
      if (fontRequestEmoji.get() == null) {
        fontRequestEmoji.set(StringBuilder())
      }
      val sb = fontRequestEmoji.get() as StringBuilder
      // The shared builder is cleared first, so text from an earlier call does not carry over.
      sb.setLength(0)
      for (index in start until end) {
        sb.append(sequence[index])
      }
      val paint = checker.paint
      val text = sb.toString()
      GlyphSupport.level
      val hasGlyph = paint.hasGlyph(text)
      val kept = info.flags and 4
      // Bits 1 and 2 record the glyph check, and bit 4 is kept. For example, flags 4 with a glyph
      // becomes 6, and the method then returns true.
      info.flags = if (hasGlyph) kept or 2 else kept or 1
    }
    return (info.flags and 3) == 2
  }

  override fun equals(other: Any?): Boolean {
    return when (a) {
      0 -> {
        // When v_2.a is set, only proxies backed by a y_2 handler compare equal, by name,
        // declaration and bounds. Otherwise any TypeVariable with the same name and declaration is
        // equal.
        if (v_2.a) {
          if (other != null && Proxy.isProxyClass(other.javaClass)) {
            val invocationHandler = Proxy.getInvocationHandler(other)
            if (invocationHandler is y_2) {
              val typeVariable = invocationHandler.a
              return (c as String) == (typeVariable.c as String) &&
                (b as GenericDeclaration) == (typeVariable.b as GenericDeclaration) &&
                (d as ImmutableList<*>) == (typeVariable.d as ImmutableList<*>)
            }
          }
          return false
        }
        if (other is TypeVariable<*>) {
          return (c as String) == other.name && (b as GenericDeclaration) == other.genericDeclaration
        }
        return false
      }
      else -> super.equals(other)
    }
  }

  override fun hashCode(): Int {
    return when (a) {
      // The hash uses only the declaration and the name, which every equal pair shares, so it
      // agrees with equals.
      0 -> (b as GenericDeclaration).hashCode() xor (c as String).hashCode()
      else -> super.hashCode()
    }
  }

  override fun toString(): String {
    return when (a) {
      0 -> c as String
      else -> super.toString()
    }
  }

  constructor(d: io.reactivex.internal.operators.single.c_2, b: SequentialDisposable, c: SingleResultObserver) {
    a = 8
    this.d = d
    this.b = b
    this.c = c
  }

  constructor(descriptor: ParcelFileDescriptor, c: ArrayList<HeaderParser>?, b: com.bumptech.glide.load.engine.bitmap_recycle.f?) {
    a = 4
    Checks.checkNotNull(b, "Argument must not be null")
    this.b = b
    Checks.checkNotNull(c, "Argument must not be null")
    this.c = c
    d = com.bumptech.glide.load.data.i_2(descriptor)
  }

  constructor(c: androidx.work.impl.model.i_2, b: a0_2, d: GlyphChecker, set: Set<IntArray>) {
    a = 12
    this.b = b
    // c must be set before k runs below, because k reads its tree from c.
    this.c = c
    this.d = d
    if (!set.isEmpty()) {
      for (array in set) {
        val name = String(array, 0, array.size)
        val params = com.google.firebase.crashlytics.internal.common.x_2()
        params.a = name
        // Each entry of set is an array of code points. With contextLimit 1 and run true, at most
        // the first match reaches params, and no glyph check is made.
        k(name, 0, name.length, 1, true, params)
      }
    }
  }

  constructor(b: org.spongycastle.pqc.crypto.xmss.o_2) {
    a = 10
    c = null
    d = null
    this.b = b
  }

  constructor(d: v3, c: String, b: ArrayList<Any?>) {
    a = 5
    this.c = c
    this.b = b
    this.d = d
  }

  constructor(a: Int) {
    this.a = a
  }

  constructor(b: Any?, a: Int, c: Any?, d: Any?) {
    this.a = a
    this.b = b
    this.c = c
    this.d = d
  }

  constructor(b: GenericDeclaration, c: String, types: Array<Type>) {
    a = 0
    z_2.b(types, "bound for type variable")
    this.b = b
    this.c = c
    // The bounds are copied, so later changes to types do not affect this value.
    d = ImmutableList.copyOf(types)
  }

  // Walks the code points through the emoji tree and hands every match to the callback.
  fun k(sequence: CharSequence, start: Int, end: Int, contextLimit: Int, run: Boolean, callback: EmojiCallback): Any? {
    val matcher = EmojiMatcher((c as androidx.work.impl.model.i_2).c as EmojiNode)
    var cp = Character.codePointAt(sequence, start)
    var proceeding = true
    var index = start
    var added = 0
    outer@ while (true) {
      val baseIndex = index
      // The loop stops at end, after contextLimit matches, or once the callback returns false.
      while (index < end && added < contextLimit && proceeding) {
        val children = matcher.currentNode.children
        val node = if (children == null) null else children.get(cp) as EmojiNode?
        val action: Int
        if (matcher.state != 2) {
          if (node == null) {
            matcher.reset()
            action = 1
          } else {
            matcher.state = 2
            matcher.currentNode = node
            matcher.depth = 1
            action = 2
          }
        } else if (node != null) {
          matcher.currentNode = node
          matcher.depth++
          action = 2
        } else if (cp == 65038) {
          // Text presentation selector
          matcher.reset()
          action = 1
        } else if (cp != 65039) {
          val current = matcher.currentNode
          if (current.data != null) {
            // A single code point counts as an emoji only when the matcher prefers emoji style.
            // Longer sequences always count.
            if (matcher.depth == 1) {
              if (!matcher.prefersEmojiStyle()) {
                matcher.reset()
                action = 1
              } else {
                matcher.flushNode = matcher.currentNode
                matcher.reset()
                action = 3
              }
            } else {
              matcher.flushNode = current
              matcher.reset()
              action = 3
            }
          } else {
            matcher.reset()
            action = 1
          }
        } else {
          // Emoji presentation selector
          action = 2
        }
        matcher.lastCodePoint = cp

        when (action) {
          1 -> {
            // On no match this restarts one code point after where the attempt began, not after
            // index. That way a shorter emoji inside a failed longer prefix is still found.
            index = Character.charCount(Character.codePointAt(sequence, baseIndex)) + baseIndex
            if (index < end) {
              cp = Character.codePointAt(sequence, index)
            }
            continue@outer
          }
          2 -> {
            index = Character.charCount(cp) + index
            if (index < end) {
              cp = Character.codePointAt(sequence, index)
            }
          }
          // A full emoji ends just before index. index and cp are left unchanged, so the code
          // point that broke the match is examined again as the start of the next attempt.
          3 -> {
            // When run is false, an emoji the paint can already draw is skipped and does not count
            // toward contextLimit.
            if (!run && g(sequence, baseIndex, index, matcher.flushNode.data)) {
              continue@outer
            }
            proceeding = callback.handleEmoji(sequence, baseIndex, index, matcher.flushNode.data)
            added++
            continue@outer
          }
        }
      }

      // A match still open when the range or the limit runs out follows the same rules as action
      // 3. A single code point needs prefersEmojiStyle, and added and proceeding must still allow
      // it.
      if (matcher.state == 2 && matcher.currentNode.data != null &&
        (matcher.depth > 1 || matcher.prefersEmojiStyle()) && added < contextLimit && proceeding &&
        (run || !g(sequence, baseIndex, index, matcher.currentNode.data))
      ) {
        callback.handleEmoji(sequence, baseIndex, index, matcher.currentNode.data)
      }

      return callback.result()
    }
  }

  companion object {

    @JvmStatic
    fun c(editable: Editable, keyEvent: KeyEvent, forwardDelete: Boolean): Boolean {
      // Only key presses with no modifiers and a collapsed caret are handled. Anything else
      // returns false.
      if (!KeyEvent.metaStateHasNoModifiers(keyEvent.metaState)) {
        return false
      }
      val selectionStart = Selection.getSelectionStart(editable)
      val selectionEnd = Selection.getSelectionEnd(editable)
      if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
        return false
      }
      val spans = editable.getSpans(selectionStart, selectionEnd, EmojiReplacementSpan::class.java)
      if (spans.isNullOrEmpty()) return false
      for (span in spans) {
        val spanStart = editable.getSpanStart(span)
        val spanEnd = editable.getSpanEnd(span)
        // The whole span is deleted when the caret is at its start on forward delete, at its end
        // on backspace, or strictly inside it. For example, with a span of 5..7 and the caret at
        // 7, backspace removes 5..7.
        if ((forwardDelete && spanStart == selectionStart) || (!forwardDelete && spanEnd == selectionStart) ||
          (selectionStart in (spanStart + 1) until spanEnd)
        ) {
          editable.delete(spanStart, spanEnd)
          return true
        }
      }
      return false
    }

    @JvmStatic
    fun h() {
      // Any call on API level 29 or higher throws.
      if (Build.VERSION.SDK_INT >= 29) {
        throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
      }
    }

  }

}
