package app.framework.common.ui.reader_group.sameauthor

import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.y0_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.i_2
import androidx.work.i0_2

import app.framework.common.ui.reader_group.ErrorMessages

import b4.g

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.firebase.encoders.EncodingException
import com.google.firebase.messaging.c0_2
import com.google.firebase.messaging.e0_2
import com.google.firebase.sessions.a0_2
import com.google.firebase.sessions.z_2

import databinding.ChannelRecommendBinding

import f5.h_2

import group.deny.ad.core.database.DependencyContainer
import group.deny.app.util.ToastUtil
import group.deny.snsauth.AuthFragment
import group.deny.snsauth.GoogleSignInHelper

import dao.k_2
import dao.p_2

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import k0.o_2

import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.feedback.user.UserFeedBackFragment
import net.lorrefen.foxnovel.app.genre.more.GenreMoreFragment
import net.lorrefen.foxnovel.app.gift.RewardDialog
import net.lorrefen.foxnovel.app.home.channel.ChannelRecommendFragment
import net.lorrefen.foxnovel.app.home.epoxy_models.TopTagsItem
import net.lorrefen.foxnovel.app.home.more.HomeMoreFragment
import net.lorrefen.foxnovel.app.ranking.RankingViewModel
import net.lorrefen.foxnovel.app.reading_preference.epoxy_models.PreferenceItem

import org.json.JSONObject

import state.ErrorInfo
import state.ResultState

import y4.u_2

import z4.j_2

// One object serving many callback interfaces; kind selects which behaviour runs against target.
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : i_2, g, m7.b_2, m7.d_2, w4.d_2, h5.a_2, BaseQuickAdapter.RequestLoadMoreListener,
    BaseQuickAdapter.OnItemChildClickListener, kj.i_2, se.i_2, o_2, x8.d_2 {

override fun E(): Any? {
    when (kind) {
        12 -> {
            val store = target as g5.i_2
            val anonEventDataTargets = p_2()
            anonEventDataTargets.a = null
            anonEventDataTargets.b = ArrayList()
            anonEventDataTargets.c = null
            anonEventDataTargets.d = ""
            val map = HashMap<Any?, Any?>()
            val database = store.d()
            database.beginTransaction()
            val anonEventData = try {
                val anonymousAnonService = com.google.firebase.crashlytics.internal.concurrency.a_2(store, 5, map, anonEventDataTargets)
                val str =
                    "SELECT log_source, reason, events_dropped_count FROM log_event_dropped"
                val selectionArgs = arrayOf<String>()
                val rawQuery = database.rawQuery(str, selectionArgs)
                val result = g5.i_2.r(
                    rawQuery, anonymousAnonService
                ) as c5.a_2
                database.setTransactionSuccessful()
                result
            } finally {
                database.endTransaction()
            }
            return anonEventData
        }
        13 -> {
            val store = target as g5.i_2
            // Rows older than store.b.a() minus store.d.d are expired; with 1,000,000 and 100,000
            // the cutoff is 900,000.
            val cutoff = store.b.a() - store.d.d
            val database = store.d()
            database.beginTransaction()
            val deleted = try {
                val args = arrayOf(cutoff.toString())
                val cursor = database.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                    args
                )
                try {
                    while (cursor.moveToNext()) {
                        val count = cursor.getInt(0)
                        val transportName = cursor.getString(1)
                        // Expired events are counted per transport and recorded as MESSAGE_TOO_OLD
                        // before the delete, because the rows are gone afterwards.
                        store.l(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName)
                    }
                } finally {
                    cursor.close()
                }
                // The same cutoff argument is reused so the delete removes exactly the rows just
                // counted, all inside one transaction.
                val count = database.delete("events", "timestamp_ms < ?", args)
                database.setTransactionSuccessful()
                count
            } finally {
                database.endTransaction()
            }
            return deleted
        }
        14 -> {
            val store = (target as f5.g).i as g5.i_2
            val database = store.d()
            database.beginTransaction()
            try {
                // Clearing the dropped counts and stamping last_metrics_upload_ms share a
                // transaction, so neither is applied without the other.
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.a())
                    .execute()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            return null
        }
        else -> {
            val uploader = target as h_2
            for (event in (uploader.b as g5.i_2).i(com.google.firebase.messaging.i_2(20)) as Iterable<j_2>) {
                uploader.c.a(event, 1, false)
            }
            return null
        }
    }
}

override fun a(file: File) {
val attachments = target as ArrayList<c4.d_2>
var values: HashMap<String, c4.a_2>? = null
if (!n4.a_2.b(c4.h_2::class.java)) {
try {
try{


val fileInputStream = FileInputStream(file)
val bytes = fileInputStream.available()
val dataInputStream = DataInputStream(fileInputStream)
val bytesOut = ByteArray(bytes)
dataInputStream.readFully(bytesOut)
dataInputStream.close()
// The file starts with a 4-byte little-endian length, then that many bytes of UTF-8 JSON mapping
// each tensor name to its dimensions, then the raw float data.
if (bytes >= 4) {
val metaByteBuffer: ByteBuffer = ByteBuffer.wrap(bytesOut, 0, 4)
metaByteBuffer.order(ByteOrder.LITTLE_ENDIAN)
val metaLength = metaByteBuffer.int
if (bytes >= metaLength + 4) {
val metaData = JSONObject(String(bytesOut, 4, metaLength, Charsets.UTF_8))
val names = metaData.names()
val nameCount = names.length()
val nameList = arrayOfNulls<String>(nameCount)
var i = 0
while (i < nameCount) {
nameList[i] = names.getString(i++)
}
if (nameCount > 1) {
// Names are sorted because tensor data is laid out in name order and JSON key order carries no
// such guarantee; unsorted reading would shift every offset.
Arrays.sort(nameList)
}
val parsedValues = HashMap<String, c4.a_2>()
var currentOffset = metaLength + 4
// a tensor running past the end of the file discards the whole model
var complete = true
i = 0
while (i < nameCount) {
val name = nameList[i++]
if (name == null) continue
val metaDataArray = metaData.getJSONArray(name)
val arraySize = metaDataArray.length()
val arrayDimens = IntArray(arraySize)
var valueCount = 1
var j = 0
while (j < arraySize) {
arrayDimens[j] = metaDataArray.getInt(j++)
valueCount *= arrayDimens[j - 1]
}
// Byte length is the product of the dimensions times 4 bytes per float, e.g. dims [2, 3] give 6
// values and 24 bytes.
valueCount *= 4
// A truncated tensor leaves values null, so no partial model is ever used.
if (currentOffset + valueCount > bytes) {
complete = false
break
}
val buffer = ByteBuffer.wrap(bytesOut, currentOffset, valueCount)
buffer.order(ByteOrder.LITTLE_ENDIAN)
val novelEmbedding = c4.a_2(arrayDimens)
buffer.asFloatBuffer().get(novelEmbedding.c, 0, valueCount / 4)
parsedValues[name] = novelEmbedding
currentOffset += valueCount
}
if (complete) {
values = parsedValues
}
}
}


}catch (e:Exception){

}
} catch (e: Throwable) {
n4.a_2.a(c4.h_2::class.java, e)
}
}


var novelInputs: HashMap<String, c4.a_2>? = null
if (values != null) {
val remappedValueMap: Map<String, String>? = if (!n4.a_2.b(c4.b_2::class.java)) {
try {
c4.b_2.m
} catch (e: Throwable) {
n4.a_2.a(c4.b_2::class.java, e)
null
}
} else {
null
}
val remappedValues: HashMap<String, c4.a_2> = HashMap<String, c4.a_2>()
var containsMissMatch = false
for (entry in values.entries) {
var key: String = entry.key
// A key mapped to null discards the whole remapped set rather than dropping one entry.
if (remappedValueMap!!.containsKey(entry.key)) {
val remappedKey = remappedValueMap[entry.key]
if (remappedKey == null) {
containsMissMatch = true
break
}
key = remappedKey
}
        remappedValues[key] = entry.value
    }

    novelInputs = if (containsMissMatch) null else remappedValues
}

    val novelEncoder: c4.b_2? = if (novelInputs != null) {
     try {
            c4.b_2(novelInputs)
        } catch (e: Exception) {
            null
        }
    } else {
        null
    }
    if (novelEncoder != null) {
        for (currentRuleset in attachments) {
            // The cache file name is "<a>_<d>_rule", so a new value of either field gets its own
            // file.
            val versionString = "${currentRuleset.a}_${currentRuleset.d}_rule"
            val ruleInterface = i0_2(2, currentRuleset, novelEncoder)
            val modelFile = File(c4.h_2.b(), versionString)
            val ruleUrl = currentRuleset.c
           // Download happens only when a URL is given and no local copy exists; otherwise the
           // local file goes straight to the callback.
           if (ruleUrl == null || modelFile.exists()) {
                ruleInterface.a(modelFile)
            } else {
                b4.h_2(ruleUrl, modelFile,ruleInterface).execute(*arrayOf())
            }
        }
    }
}

override fun apply(t: Any?): Any? {
    when (kind) {
        11 -> {
            val mets = t as z_2
            val firebaseSessionsData = a0_2.b.a(mets)
            return firebaseSessionsData.toByteArray(Charsets.UTF_8)
        }
        else -> {
            val error = t as Throwable
            val viewModel = target as RankingViewModel
            val page = viewModel.page
            // Undo the page step of the failed request so a retry fetches the same page; page
            // never drops below 1.
            if (page > 1) {
                viewModel.page = page - 1
            }
            val code = android.support.v4.media.session.b_2.F(error).code
            val desc = ErrorMessages.describe("desc", error)
            // Failure yields an error state with no data.
            return ResultState(ErrorInfo(code, desc), null)
        }
    }
}

override fun b(view: View): Boolean {
val drawerLayout: DrawerLayout = (target as DrawerLayout)
// Returns true only for a view passing DrawerLayout.o whose lock mode is not LOCKED_OPEN; other
// views are reported as not handled.
return if (DrawerLayout.o(view) && drawerLayout.j(view) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
    drawerLayout.c(view)
    true
} else {
    false
}
}

override fun c(container: DependencyContainer): Any = target

override fun d() {
    when (kind) {
        0 -> {
            val fragment: SameAuthorFragment = (target as SameAuthorFragment)
            fragment.viewModel.loadOtherBooks()
        }
        20 -> {
            val fragment: GenreMoreFragment = (target as GenreMoreFragment)
            fragment.viewModel.setHasMoreData(true)
            fragment.controller.refresh()
        }
        22 -> {
            val fragment: ChannelRecommendFragment = (target as ChannelRecommendFragment)
            // The refresh indicator is shown and load-more re-enabled before reloading, so paging
            // resumes after the refresh.
            val binding = fragment.binding!!
            (binding as ChannelRecommendBinding).refreshLayout.isRefreshing = true
            fragment.loadMoreAdapter.setHasMoreData(true)
            fragment.controller.refreshData()
            fragment.viewModel.refresh()
        }
        else -> {
            val fragment: HomeMoreFragment = (target as HomeMoreFragment)
            fragment.viewModel.refresh()
        }
    }
}

override fun e(view: View, itemView: View, position: Int) {
    when (kind) {
        23 -> {
            val item = (target as TopTagsItem)
            item.listener?.invoke(item.recommend.tags[position].name)
        }
        else -> {
            val item: PreferenceItem = (target as PreferenceItem)
            val clickListener = item.listener
            // The label and check mark are flipped together, and only when the listener accepts
            // the click, so they stay in step.
            if (clickListener != null && clickListener.invoke(item.list[position]) as Boolean) {
                val tvPreference = itemView.findViewById<TextView>(R.id.tv_preference)
                val imvChecked = itemView.findViewById<AppCompatImageView>(R.id.imv_checked)

                tvPreference.isSelected = !tvPreference.isSelected
                imvChecked.visibility = if (imvChecked.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}

@Throws(IOException::class)
fun f(o: Any?): androidx.datastore.preferences.protobuf.d_2 {
    val request = o as x4.b_2
    val backend = target as x4.c_2
    val url = request.a
    if (Log.isLoggable(a.b_2.w("CctTransportBackend"), 4)) {
        String.format("Making request to: %s", url)
    }
    val connection = request.a.openConnection() as HttpURLConnection
    connection.connectTimeout = 30000
    connection.readTimeout = backend.g_2
    connection.doOutput = true
    connection.instanceFollowRedirects = false
    connection.requestMethod = "POST"
    connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
    connection.setRequestProperty("Content-Encoding", "gzip")
    connection.setRequestProperty("Content-Type", "application/json")
    connection.setRequestProperty("Accept-Encoding", "gzip")
    val apiKey = request.c
    if (apiKey != null) {
        connection.setRequestProperty("X-Goog-Api-Key", apiKey)
    }
    try {
        connection.outputStream.use { outputStream ->
            GZIPOutputStream(outputStream).use { stream ->
                val encoder = backend.a_4
                val body = request.b
                val writer = BufferedWriter(OutputStreamWriter(stream))
                val config = encoder.a as o9.d_2
                val encoderContext = o9.e_2(writer, config.a, config.b, config.c, config.d)
                encoderContext.h(body)
                encoderContext.j()
                encoderContext.b.flush()
            }
        }
    } catch (e: ConnectException) {
        a.b_2.w("CctTransportBackend")
        return androidx.datastore.preferences.protobuf.d_2(500, null, 0L)
    } catch (e: UnknownHostException) {
        a.b_2.w("CctTransportBackend")
        return androidx.datastore.preferences.protobuf.d_2(500, null, 0L)
    } catch (e: EncodingException) {
        a.b_2.w("CctTransportBackend")
        return androidx.datastore.preferences.protobuf.d_2(400, null, 0L)
    } catch (e: IOException) {
        a.b_2.w("CctTransportBackend")
        return androidx.datastore.preferences.protobuf.d_2(400, null, 0L)
    }
    val responseCode = connection.responseCode
    if (Log.isLoggable(a.b_2.w("CctTransportBackend"), 4)) {
        String.format("Status Code: %d", responseCode)
    }
    a.b_2.m("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
    a.b_2.m("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
    // Redirects are not followed automatically; a 301, 302 or 307 returns the Location URL for the
    // caller to retry against.
    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
        // Any other non-200 code is returned with no wait time and no body read.
        if (responseCode != 200) {
            return androidx.datastore.preferences.protobuf.d_2(responseCode, null, 0L)
        }
        val response = connection.inputStream.use { inputStream ->
            val body = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            body.use {
                val waitMillis = u_2.a(BufferedReader(InputStreamReader(it))).a
                androidx.datastore.preferences.protobuf.d_2(responseCode, null, waitMillis)
            }
        }
        return response
    }
    val location = connection.getHeaderField("Location")
    return androidx.datastore.preferences.protobuf.d_2(responseCode, URL(location), 0L)
}

fun g(inputContentInfo: k_2, flags: Int, bundle: Bundle?): Boolean {
var opts = bundle
val sdkInt = Build.VERSION.SDK_INT

// With flag bit 1 on API 25 and above, failure of e() refuses the content and returns false.
if (sdkInt >= 25 && flags and 1 != 0) {
    try {
        (inputContentInfo.a_4 as l0.g).e()
    } catch (e: Exception) {
        return false
    }

    val p: Parcelable = (inputContentInfo.a_4 as l0.g).i() as Parcelable
    // The bundle is copied so the caller's bundle is not changed.
    opts = if (opts == null) Bundle() else Bundle(opts)
    opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", p)
}

val contentInfo = inputContentInfo.a_4 as l0.g
val clip = ClipData(contentInfo.h(), ClipData.Item(contentInfo.d()))
    val c: androidx.core.view.c_2
if (sdkInt >= 31) {
    // Source 2 is the input-method source of ContentInfo; API 31 and above use the platform
    // builder, older versions the compat one.
    c = p2.b_2(clip, 2)
} else {
    val compat = androidx.core.view.d_2()
    c = compat
    compat.b = clip
    compat.c = 2
}
c.d(contentInfo.f())
c.c(opts)

// fully consumed when nothing of the content is left over
val result = y0_2.j(target as AppCompatEditText, c.build())
// True only when the edit text consumed all of the content.
return result == null
    }

override fun onComplete(completedTask: m7.h_2) {
when (kind) {
    8 -> c0_2.b(target as Intent)
    9 -> (target as e0_2).b.d(null)
    // Passing false lets a run already in progress finish.
    10 -> (target as ScheduledFuture<*>).cancel(false)
    else -> {
        val helper = target as GoogleSignInHelper
        val authIntent = helper.mGoogleSignInClient.c()
        val authStartedListener = helper.callback
        if (authStartedListener != null) {
            val authFragment: Fragment = authStartedListener as AuthFragment
            // Starting for a result from a detached fragment would fail, so the sign-in is skipped
            // then.
            if (!authFragment.isDetached) {
                // Request code 2020 must match the code the fragment checks for the result.
                authFragment.startActivityForResult(authIntent, 2020)
            }
        }
    }
}
}

override fun onItemChildClick(
adapter: BaseQuickAdapter<*, *>?,
view: View?,
position: Int
){
val dialog: RewardDialog = (target as RewardDialog)

dialog.selectedPosition = position
// Dialog and adapter keep the same selected position so the highlight matches the gift that will
// be sent.
dialog.giftAdapter.selectedPosition = position
dialog.giftAdapter.notifyDataSetChanged()

if (dialog.coinBalance >= dialog.gifts[position].price) {

val binding = dialog.mBinding

binding.commitButton.text = dialog.requireContext().getString(R.string.send_gift_dia)
binding.commitButton.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
binding.commitButton.isEnabled = true
        } else {
val binding = dialog.mBinding
binding.commitButton.text = dialog.requireContext().getString(R.string.get_coins_dia)
binding.commitButton.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
val context = dialog.requireContext()
val label = dialog.getString(R.string.insufficient_balance)
// The previous toast is cancelled so repeated taps show one message instead of a queue.
ToastUtil.toast?.cancel()
val toast = Toast.makeText(context.applicationContext, label, Toast.LENGTH_SHORT)
ToastUtil.toast = toast
toast?.setText(label)
ToastUtil.toast?.show()
binding.commitButton.isEnabled = true
}
}

override fun onLoadMoreRequested() {
val fragment: UserFeedBackFragment = (target as UserFeedBackFragment)
// The current item count is the offset of the next page.
fragment.viewModel.loadMore(fragment.adapter.data.size)

}

@Throws(IOException::class)
override fun then(task: m7.h_2): Any? {
when (kind) {
    3 -> {
        var flag: Boolean
        if (task.o()) {
            val report = task.k() as com.google.firebase.crashlytics.internal.common.a_2
            val sessionId = report.b
            val reportFile = report.c
            // The report counts as sent whether or not its file could be deleted.
            if (reportFile.delete()) {
                reportFile.path
            } else {
                reportFile.path
            }
            flag = true
        } else {
            task.j()
            flag = false
        }
        return flag
    }
    4 -> {
        (target as CountDownLatch).countDown()
        return null
    }
    5 -> return (target as com.google.firebase.crashlytics.internal.common.j_2).call() as m7.h_2
    6 -> {
        (target as Runnable).run()
        // The runnable runs first; a completed task is returned only after it.
        return a.b_2.q(null)
    }
    else -> {
        // A missing bundle is treated as the service being unavailable.
        val bundle = task.l(IOException::class.java) as Bundle? ?: throw IOException("SERVICE_NOT_AVAILABLE")

        // A registration id wins, then an unregistered value; only when both are absent is the
        // error field checked.
        return bundle.getString("registration_id") ?: bundle.getString("unregistered") ?: run {
            val error = bundle.getString("error")
            // "RST" becomes INSTANCE_ID_RESET; any other error text is thrown as it stands.
            if ("RST" == error) {
                throw IOException("INSTANCE_ID_RESET")
            }
            if (error != null) {
                throw IOException(error)
            }
            bundle.toString()
            Throwable()
            // A bundle with neither result nor error is treated as the service being unavailable.
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
    }
}
}
}
