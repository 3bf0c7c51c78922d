/*
 * Gathers helpers the app calls from many screens: toasts, file deletion and sizing, text
 * capitalization, duration, date and relative-time formatting, price formatting, MD5 hashing,
 * store links, launcher badge counts and text sharing. The toast field is shared state: every
 * toast helper cancels the toast it holds and then stores the new one, so only one message shows
 * at a time. Many members are thin wrappers: the showToast, show and display variants route to
 * toast, getRelativeTime and formatTime convert units before delegating, and formatPrice,
 * shareContent and onUserLoggedIn forward to fuller versions.
 */
package group.deny.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.SystemUtils
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale
import kotlin.math.abs
import net.lorrefen.foxnovel.R

object AppUtils {
  /** Whether the device has a connected network. */
  fun isNetworkConnected(context: Context): Boolean =
    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager).activeNetworkInfo?.isConnected == true

  /**
   * Held so the next toast call can cancel the message still on screen; null until the first toast
   * is shown.
   */
  @Suppress("SpellCheckingInspection")
  var toast: Toast? = null

  /** Shows a short toast, replacing the one still showing. */
  fun toast(context: Context, message: String) {
    toast?.cancel()
    // Uses the application context so the toast does not keep a reference to an activity that may
    // close while it shows.
    toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).also { it.show() }
  }

  /** The toast still showing, for the screens that make and show their own. */
  var lastToast: Toast?
    get() = toast
    set(value) { toast = value }

  /**
   * A null message is shown as an empty toast rather than failing.
   */
  fun showToast(context: Context, message: String?) = toast(context, message.orEmpty())

  /**
   * Same cancel-and-replace as toast, but the caller chooses the duration, e.g. Toast.LENGTH_LONG.
   */
  fun showToast(context: Context, message: String?, duration: Int) {
    toast?.cancel()
    toast = Toast.makeText(context.applicationContext, message.orEmpty(), duration).also { it.show() }
  }

  fun show(context: Context, message: String?) = toast(context, message.orEmpty())

  fun showShortToast(context: Context, message: String?) = toast(context, message.orEmpty())
  fun displayToast(context: Context, message: String?) = toast(context, message.orEmpty())

  /**
   * 比较两个对象是否相等
   * @param a 元素1
   * @param b 元素2
   * @return 是否相等
   */
  fun equalsSafe(a: Any?, b: Any?): Boolean = a === b || a != null && a == b

  /**
   * Deletes a file or directory tree depth-first; a missing file counts as success, and the first
   * child that cannot be deleted stops the walk and returns false, leaving the rest in place.
   */
  fun deleteRecursively(file: File): Boolean {
    if (!file.exists()) return true

    if (!file.isDirectory) {
      return file.delete()
    }
    // listFiles can return null, which is treated like an empty directory.
    val children = file.listFiles()
    if (children != null && children.size > 0) {
      for (f in children) {
        if (f.isFile) {
          if (!f.delete()) {
            return false
          }
        } else if (f.isDirectory && !deleteRecursively(f)) {
          return false
        }
      }
    }
    // The directory itself can only be removed once its children are gone.
    return file.delete()
  }

  /**
   * 将字符串的首字母大写
   *
   * @param in_str 字符串
   * @return 转换后的字符串
   */
  fun capitalize(in_str: String): String {
    var aStr = in_str
    var out_str = aStr
    if (aStr.isEmpty()) return out_str

    // Each space-separated piece is capitalized and followed by a space; empty pieces from
    // repeated spaces keep the spacing, so "a  b" becomes "A  B " and then "A  B".
    if (aStr.contains(" ")) {
      val sb = StringBuilder()
      val spliters = aStr.split(" ")
      for (item in spliters) {
        var word = item
        if (word.isNotEmpty()) {
          // Only the first character changes; Locale.ROOT makes the result the same under every
          // device locale.
          word = word[0].toString().uppercase(Locale.ROOT) + word.substring(1)
        }
        sb.append(word)
        sb.append(" ")
      }
      aStr = sb.toString()
      // Removes just the final character, the space added after the last word.
      out_str = aStr.replaceFirst(".$".toRegex(), "")
    } else {
      if (aStr.isNotEmpty()) {
        out_str = aStr[0].toString().uppercase(Locale.ROOT) + aStr.substring(1)
        aStr = out_str
      }
    }
    return out_str
  }

  /**
   * Picks the widest non-zero unit: 90061 seconds gives "01d 01h 01m", 3700 gives "01h 01m" and 59
   * gives "00m"; seconds are never shown.
   */
  fun formatDuration(secs: Long): String {
    val days = 86400L
    val hours = 3600L
    return when {
      secs / days > 0L -> {
        formatDurationWithPattern(secs, "%1\$02dd %2\$02dh %3\$02dm")
      }
      secs / hours > 0L -> {
        formatDurationWithPattern(secs, "%2\$02dh %3\$02dm")
      }
      else -> {
        formatDurationWithPattern(secs, "%3\$02dm")
      }
    }
  }

  /** A time given in seconds (a comment's), formatted as formatDateTime does. */
  fun formatTime(seconds: Long): String = formatDateTime(seconds * 1000)

  /**
   * 格式化时间趣正确格式的时间
   * @param time 时间戳
   * @return 格式化后的字符串
   */
  fun formatDateTime(time: Long): String {
    // Created per call because SimpleDateFormat is not thread-safe; month names are English and
    // the device's default time zone applies.
    val dateFormat = SimpleDateFormat("dd MMM, yyyy HH:mm:ss", Locale.ENGLISH)
    return dateFormat.format(Date(time))
  }

  /**
   * 格式化秒为
   * @param secs 秒
   * @param pattern 格式
   * @return 格式化后的字符串
   */
  @Suppress("SpellCheckingInspection")
  fun formatDurationWithPattern(secs: Long, pattern: String): String {
    // Splits secs into days, hours, minutes and seconds, each remainder feeding the next step.
    var days = 0
    var hours: Long = 0
    var mins: Long = 0
    var secs1 = secs
    if (secs1 >= 86400L) {
      days = (secs1 / 86400L).toInt()
      secs1 -= (86400 * days).toLong()
    }
    if (secs1 >= 3600L) {
      hours = secs1 / 3600L
      secs1 -= 3600L * hours
    }
    if (secs1 >= 60L) {
      mins = secs1 / 60L
      secs1 -= 60L * mins
    }

    @Suppress("LocalVariableName") val formatBuilder = StringBuilder(11)
    // Arguments go in as days, hours, minutes, seconds, so %1$ to %4$ in the pattern refer to them
    // in that order.
    val formatter = Formatter(formatBuilder).format(pattern, days, hours, mins, secs1)
    val str = formatter.toString()
    formatter.close()

    return str
  }

  /**
   * 格式化价格并且添加货币符号
   *
   * @param price      未格式化的价格
   * @param symbolCode 货币缩写，比如USD， CNY
   * @return 添加了货币符号之后的价格
   */
  fun formatPriceWithCode(price: Float?, symbolCode: String?): String? {
    // Two decimals in the device locale, so 9.5 gives "9.50", or "9,50" where the locale uses a
    // decimal comma.
    val priceValue = String.format(Locale.getDefault(), "%.2f", price)
    var format: String?
    format = if (symbolCode == null || symbolCode.trim { it <= ' ' }.isEmpty() ||
      symbolCode == "USD"
    ) {
      "US$%s"
    } else if (symbolCode == "CNY") {
      "CN¥%s"
    } else {
      "$symbolCode%s"
    }

    // E.g. 9.5 with "EUR" gives "EUR9.50", and with null, blank or "USD" gives "US$9.50".
    return String.format(Locale.getDefault(), format!!, priceValue)
  }

  /**
   * 格式化价格并且添加货币符号
   *
   * @param price  未格式化的价格
   * @param symbol 货币名称缩写, 例如 [Currency.getCurrencyCode]
   * @return 添加了货币符号之后的价格
   */
  fun formatPriceWithSymbol(price: Float?, symbol: String?): String? {
    val priceValue = String.format(Locale.getDefault(), "%.2f", price)
    // Same rules as formatPriceWithCode with shorter symbols: null, blank or USD gives "$9.50",
    // CNY gives "¥9.50", and any other code is put in front as given.
    val format = if (symbol == null || symbol.trim { it <= ' ' }.isEmpty() || symbol == "USD") {
      "$%s"
    } else if (symbol == "CNY") {
      "¥%s"
    } else {
      "$symbol%s"
    }
    return String.format(Locale.getDefault(), format, priceValue)
  }

  /**
   * 格式化时间戳
   *
   * @param time 时间戳
   * @return 更新时间
   */
  fun timeAgo(time: Long): String {
    // time is in seconds, so it is scaled to milliseconds before being taken from now, and the
    // span comes back in whole seconds.
    val curr_time = System.currentTimeMillis()
    val timeSpan = (curr_time - time * 1000L) / 1000L
    val ret: String

    // Units grow with the span, using 30-day months and 360-day years: 90 seconds gives "1 mins
    // earlier" and 10 days gives "1 weeks earlier"; a time in the future gives a negative span and
    // "Latest".
    ret = if (timeSpan < 60L) {
      "Latest"
    } else if (timeSpan / 60L < 60L) {
      (timeSpan / 60L).toString() + " mins earlier"
    } else if (timeSpan / 3600L < 24L) {
      (timeSpan / 3600L).toString() + " hours earlier"
    } else if (timeSpan / 86400L < 7L) {
      (timeSpan / 86400L).toString() + " days earlier"
    } else if (timeSpan / 86400L < 30L) {
      (timeSpan / 86400L / 7L).toString() + " weeks earlier"
    } else if (timeSpan / 86400L / 30L < 12L) {
      (timeSpan / 86400L / 30L).toString() + " months earlier"
    } else {
      (timeSpan / 86400L / 30L / 12L).toString() + " years earlier"
    }
    return ret
  }

  /**
   * Returns the class of the activity the launcher starts for this app, or an empty string when
   * the package has no launch intent.
   */
  fun getLauncherActivityName(context: Context): String {
    val packageName = context.packageName
    val pm = context.packageManager
    val intent = pm.getLaunchIntentForPackage(packageName)
    val componentInfo = intent?.component
    return componentInfo?.className ?: ""
  }

  /**
   * 获取字符串的MD5
   *
   * @param msg 字符串
   * @return 字符串的MD5
   */
  fun md5(msg: String): String? {
    @Suppress("LocalVariableName") var MD5: String? = null
    try {
      val digest = MessageDigest.getInstance("MD5")
      // Kotlin's toByteArray encodes as UTF-8, so the hash matches other UTF-8 MD5 tools.
      digest.update(msg.toByteArray())
      val result = digest.digest()

      val sb = StringBuilder()
      for (b in result) {
        // Masking makes bytes above 0x7F come out as 128 to 255 instead of negative; single digits
        // get a leading zero, giving 32 lowercase hex characters.
        @Suppress("LocalVariableName") val number = b.toInt() and 0xFF
        val str = number.toString(16)
        if (str.length == 1) {
          sb.append("0").append(str)
        } else {
          sb.append(str)
        }
      }
      MD5 = sb.toString()
    } catch (e: NoSuchAlgorithmException) {
      e.printStackTrace()
    }
    // Null only when the MD5 algorithm is not available.
    return MD5
  }

  /**
   * 格式化时间戳
   *
   * @param time 时间戳
   * @return 更新时间
   */
  fun localizedTimeAgo(time: Long, context: Context): String {
    // Same thresholds and units as timeAgo, but the labels come from string resources so they
    // follow the app's language, with the number placed before the label.
    val curr_time = System.currentTimeMillis()
    val timeSpan = (curr_time - time * 1000L) / 1000L
    val ret: String

    ret = if (timeSpan < 60L) {
      context.getString(R.string.relative_time_latest)
    } else if (timeSpan / 60L < 60L) {
      "${timeSpan / 60L} ${context.getString(R.string.relative_time_minutes)}"
    } else if (timeSpan / 3600L < 24L) {
      "${timeSpan / 3600L} ${context.getString(R.string.relative_time_hours)}"
    } else if (timeSpan / 86400L < 7L) {
      "${timeSpan / 86400L} ${context.getString(R.string.relative_time_days)}"
    } else if (timeSpan / 86400L < 30L) {
      "${timeSpan / 86400L / 7L} ${context.getString(R.string.relative_time_weeks)}"
    } else if (timeSpan / 86400L / 30L < 12L) {
      "${timeSpan / 86400L / 30L} ${context.getString(R.string.relative_time_months)}"
    } else {
      "${timeSpan / 86400L / 30L / 12L} ${context.getString(R.string.relative_time_years)}"
    }
    return ret
  }

  /**
   * @param timestamp 时间戳 毫秒
   * @return 当前天的起始毫秒数
   */
  fun toDayStartMillis(timestamp: Long): Long {
    // Formatting to a date only and parsing it back yields midnight of that day in the default
    // time zone; Locale.CHINA affects only the text format, not the zone.
    val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    val dateString = sdf.format(Date(timestamp))
    try {
      val date = sdf.parse(dateString)
      return date.time
    } catch (e: ParseException) {
      e.printStackTrace()
    }
    // Reached only if parsing the string just produced fails.
    return 0
  }

  /**
   * Does nothing for an empty or null package name; market names the store app to open, or is
   * empty to let the system choose.
   */
  fun openMarket(context: Context, packageName: String?, market: String?) {
    if (TextUtils.isEmpty(packageName)) {
      return
    }
    try {
      val uri = Uri.parse("market://details?id=$packageName")
      val intent = Intent(Intent.ACTION_VIEW, uri)
      if (!TextUtils.isEmpty(market)) {
        intent.setPackage(market)
      }
      // Needed because context may not be an activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      context.startActivity(intent)
    } catch (e: Exception) {
      // 指定的应用市场打不开时，不指定应用市场再试一次
      if (!TextUtils.isEmpty(market)) {
        // The retry passes an empty market, so it happens at most once.
        openMarket(context, packageName, "")
      }
    }
  }

  /**
   * 是否同一天
   */
  fun isSameDay(timeA: Long, timeB: Long): Boolean {
    // Times 24 hours or more apart are rejected; closer times fall on at most two adjacent dates,
    // which always differ in day of month, so that field alone decides.
    if (abs(timeA - timeB) >= 1000L * 60 * 60 * 24) {
      return false
    }
    val calendarA = Calendar.getInstance(Locale.CHINA)
    calendarA.timeInMillis = timeA
    val calendarB = Calendar.getInstance(Locale.CHINA)
    calendarB.timeInMillis = timeB
    return calendarA[Calendar.DAY_OF_MONTH] == calendarB[Calendar.DAY_OF_MONTH]
  }

  fun isToday(timeInMillis: Long): Boolean {
    // Uses the default time zone; year, month and day must all match the current date.
    val calendar = Calendar.getInstance(Locale.CHINA)
    calendar.timeInMillis = timeInMillis
    val year = calendar[Calendar.YEAR]
    val month = calendar[Calendar.MONTH]
    val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]

    val newCalendar = Calendar.getInstance(Locale.CHINA)
    newCalendar.timeInMillis = System.currentTimeMillis()
    return year == newCalendar[Calendar.YEAR] &&
      month == newCalendar[Calendar.MONTH] &&
      dayOfMonth == newCalendar[Calendar.DAY_OF_MONTH]
  }

  /**
   * 计算文件大小，如果是文件夹，递归计算
   *
   * @param dir 文件或文件夹
   */
  fun computeSize(dir: File): Long {
    // Sums file lengths through all subdirectories; a directory whose listing is null counts as 0.
    return if (dir.isDirectory) {
      dir.listFiles()?.map { computeSize(it) }?.sum() ?: 0L
    } else {
      dir.length()
    }
  }


  /**
   * 发送登录广播
   *
   * @param context 上下文
   */
  fun sendLoginBroadcast(context: Context) {
    // A local broadcast reaches only receivers registered with LocalBroadcastManager in this app's
    // process.
    val intent = Intent("elritix.intent.action.USER_LOGIN")
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
  }


  /**
   * 应用未读消息数
   * 此方法会根据不同的ROM适配数字角标，请根据需要适配长部分ROM
   *
   * @param context context
   * @param count   未读消息数
   */
  fun updateBadgeCount(context: Context?, count: Int) {
    // Negative counts and a null context are ignored; otherwise only the first matching vendor
    // branch below runs, and devices matching none get no badge.
    if (count < 0 || context == null) return
    val manufacturer = Build.MANUFACTURER
    if (manufacturer.equals("HUAWEI", ignoreCase = true) || Build.BRAND.equals("HUAWEI", ignoreCase = true) || Build.BRAND.equals("HONOR", ignoreCase = true)) {
      updateHuaweiBadge(context, count)
    } else if (!TextUtils.isEmpty(SystemUtils.getSystemProperty("ro.build.version.emui"))) {
      updateHuaweiBadge(context, count)
    } else if (manufacturer.equals(
        "samsung", ignoreCase = true
      ) || Build.BRAND.equals("SAMSUNG", ignoreCase = true)
    ) {
      try {
        val name = getLauncherActivityName(context)
        // Without a launcher activity there is no component to put the badge on.
        if (TextUtils.isEmpty(name)) {
          return
        }
        // The count, package and launcher activity class travel as broadcast extras.
        val i = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        i.putExtra("badge_count", count)
        i.putExtra("badge_count_package_name", context.packageName)
        i.putExtra("badge_count_class_name", name)
        @Suppress("DEPRECATION") context.sendBroadcast(i)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    } else if (manufacturer.equals("VIVO", ignoreCase = true) || Build.BRAND.equals(
        "VIVO", ignoreCase = true
      ) || !TextUtils.isEmpty(SystemUtils.getSystemProperty("ro.vivo.os.version"))
    ) {
      try {
        val name = getLauncherActivityName(context)
        if (TextUtils.isEmpty(name)) {
          return
        }
        val i = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
        i.putExtra("packageName", context.packageName)
        i.putExtra("className", name)
        i.putExtra("notificationNum", count)
        @Suppress("DEPRECATION") context.sendBroadcast(i)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    } else if (manufacturer.equals("LENOVO", ignoreCase = true) || Build.BRAND
        .equals("LENOVO", ignoreCase = true) || Build.BRAND.equals("ZUK", ignoreCase = true)
    ) {
      try {
        // This branch passes the count through a content provider call instead of a broadcast,
        // with the shortcut id list left null.
        val bundle = Bundle()
        bundle.putStringArrayList("app_shortcut_custom_id", null)
        bundle.putInt("app_badge_count", count)
        @Suppress("SpellCheckingInspection") val content_uri = Uri.parse("content://com.android.badge/badge")
        context.contentResolver.call(content_uri, "setAppBadgeCount", null, bundle)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * 华为Launcher设置角标未读数量
   *
   * @param count 数量
   */
  fun updateHuaweiBadge(context: Context, count: Int): Boolean {
    // Returns true once the provider call returns, and false when there is no launcher activity or
    // the call throws.
    return try {
      val componentName = getLauncherActivityName(context)
      if (TextUtils.isEmpty(componentName)) {
        return false
      }
      val bundle = Bundle()
      bundle.putString("package", context.packageName)
      bundle.putString("class", componentName)
      bundle.putInt("badgenumber", count)
      @Suppress("SpellCheckingInspection") val authority = "com.huawei.android.launcher.settings/badge/"
      context.contentResolver.call(Uri.parse("content://$authority"), "change_badge", null,
        bundle)
      true
    } catch (e: Exception) {
      e.printStackTrace()
      false
    }
  }

  /**
   * 分享文本
   * @param context Context
   * @param msgTitle 标题
   * @param msgText 内容
   * @param msgContent 备用内容
   * @param subject 额外信息
   */
  fun shareText(context: Context, msgTitle: String, msgText: String?, msgContent: String?, subject: String?) {
    // Builds a plain-text send intent and opens the system chooser under the share title.
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle)

    val regex = Regex("([a-zA-Z0-9\\-_]{1,256}@)([a-zA-Z0-9][a-zA-Z0-9\\-_]{0,64})(\\.[a-zA-Z0-9][a-zA-Z0-9\\-_]{0,25})")
    val title = regex.replace(msgTitle.toString()) { matchResult ->
      " ${matchResult.groupValues[1]}.${matchResult.groupValues[3]} "
    }
    // A null msgText becomes empty; regex.replace never returns null, so the newline and this text
    // are always appended.
    val openSourceContent = regex.replace(msgText.orEmpty()) { matchResult ->
      " ${matchResult.groupValues[1]}.${matchResult.groupValues[3]} "
    }
    val stringBuilder = StringBuilder().apply {
      append(title)
      openSourceContent?.let {
        append("\n")
        append(openSourceContent)
      }
      // subject takes precedence, and msgContent is added only when subject is empty.
      if (!TextUtils.isEmpty(subject)) {
        append("\n")
        append(subject)
      } else if (msgContent != null) {
        append("\n")
        append(msgContent)
      }
    }
    intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString())
    context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
  }

  /** localizedTimeAgo for a time given in milliseconds. */
  fun getRelativeTime(timeMillis: Long, context: Context): String = localizedTimeAgo(timeMillis / 1000L, context)
  /** Shares a page's title, text and link as plain text (the picture is not sent). */
  fun shareContent(context: Context, image: String, title: String, content: String, url: String) =
    shareText(context, title, content, url, null)
  /** The toast on screen, so a new one can cancel it first. */
  var currentToast: android.widget.Toast? = null
  /** What a finished login announces: the login broadcast (the email code login's name for it). */
  fun onUserLoggedIn(context: Context) = sendLoginBroadcast(context)
  /** A price with its currency code, as the reader's retain offer shows it (see [formatPriceWithCode]). */
  fun formatPrice(price: Float?, currency: String?): String? = formatPriceWithCode(price, currency)
}
