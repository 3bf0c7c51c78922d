/*
 * Packs many small callback adapters into one class: each instance keeps a kind code and a target
 * object, and each interface method casts the target to the one type it needs, so an instance is
 * usable only through methods that match its target. The kind-only constructor builds a default
 * target for a few kinds and a main-looper Handler for every other, while apply branches on the
 * kind. The longest path, resolvePublicKey, fetches a discovery document and then its key set,
 * picks the key whose id matches the token header and builds an elliptic-curve public key from it.
 * getDownload and updateProgress run blocking Room statements against a target database.
 */
package dao

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.view.accessibility.AccessibilityNodeInfo

import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as roomQuery
import entity.BookCover
import entity.DownloadBook

import analytics.EventLogger
import api.ApiResponse
import app.framework.common.ui.reader_group.WelvaNoUtils as ReaderHelper
import auth.AuthApiClient
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bumptech.glide.load.engine.Resource
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.internal.ads.zzfyz
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.measurement.internal.StringResponseParser
import com.google.common.util.concurrent.ListenableFuture
import curves.CurveParameters
import curves.NamedCurveSpec
import events.EventReceiver
import fonts.TypefaceListener
import io.reactivex.functions.Function as Mapper
import io.reactivex.functions.BiFunction as PairMapper
import group.deny.app.util.LinkClickListener
import holders.ContextHolder
import inject.ValueProvider
import links.AppLinks
import openid.DiscoveryDocument
import openid.JsonWebKey
import openid.KeySet
import com.bumptech.glide.load.Option.CacheKeyUpdater as KeyUpdater
import com.bumptech.glide.load.Options as OptionSet
import reports.ControllerTask
import sources.ContextSource
import taskutil.TaskResults
import tasks.CompletedTask
import tasks.CompletionListener
import tasks.SuccessStep
import tasks.TaskHandle
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder as ResourceConverter

import io.jsonwebtoken.Claims
import io.jsonwebtoken.JwsHeader
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.SigningKeyResolver

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.Key
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.security.spec.InvalidKeySpecException
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

import net.lorrefen.foxnovel.app.agreement.AgreementActivity
import net.lorrefen.foxnovel.app.web.ExternalWebActivity

import org.json.JSONException
import org.json.JSONObject

class TaggedDelegate : ResourceConverter<android.graphics.Bitmap, android.graphics.drawable.BitmapDrawable>, Mapper<Any?, Any?>, SigningKeyResolver,
    androidx.activity.result.ActivityResultCallback<ActivityResult>, KeyUpdater<Any?>, AdViewParentApi, zzfyz, EventReceiver, TypefaceListener,
    com.google.common.base.Supplier<Any>, SuccessStep, com.linecorp.linesdk.internal.nwclient.core.ResponseDataParser,
    ValueProvider, CompletionListener, ContextSource, LinkClickListener {

    /**
     * Chooses the target the kind-only constructor builds and the branch apply takes; other
     * methods ignore it.
     */
    @JvmField
    val kind: Int

    /**
     * The single object every callback casts; a cast to the wrong type throws ClassCastException.
     */
    @JvmField
    var target: Any? = null

    /**
     * Kinds 8, 9, 18, 23 and 29 get a fresh map, buffer, parser or subject; any other kind gets a
     * Handler on the main looper.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                target = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
            9 -> {
                // Exactly four bytes, the room update needs to write one Int.
                target = ByteBuffer.allocate(4)
            }
            18 -> {
                target = StringResponseParser(10)
            }
            23 -> {
                target = ConcurrentHashMap<Any, Any>()
            }
            29 -> {
                target = ReaderHelper.createSubject<Int>("create(...)")
            }
            else -> {
                // Asynchronous handler on the main looper, falling back to a plain one
                val looper = Looper.getMainLooper()
                val handler: Handler
                // From API 28 the async handler comes from HandlerCompat; below that the hidden
                // constructor with async true is reached by reflection, and lookup or access
                // failures fall back to an ordinary Handler.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = androidx.core.os.HandlerCompat.createAsync(looper)
                } else {
                    handler = try {
                        val constructor = Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                        constructor.newInstance(looper, null, java.lang.Boolean.TRUE)
                    } catch (e: IllegalAccessException) {
                        Handler(looper)
                    } catch (e: InstantiationException) {
                        Handler(looper)
                    } catch (e: NoSuchMethodException) {
                        Handler(looper)
                    } catch (e: InvocationTargetException) {
                        // An exception thrown inside the constructor is unwrapped: runtime
                        // exceptions and errors are rethrown as they are, anything else is wrapped
                        // in RuntimeException.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    }
                }
                target = handler
            }
        }
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(fragment: Fragment) {
        // Fragment targets always get kind 11.
        this.kind = 11
        this.target = fragment
    }

    constructor(kind: Int, flag: Boolean) {
        // The flag is ignored and target stays null.
        this.kind = kind
    }

    /**
     * Wraps the bitmap resource with the target Resources in a lazy drawable resource, so the
     * BitmapDrawable is built only when requested.
     */
    override fun transcode(resource: Resource<android.graphics.Bitmap>, options: OptionSet): Resource<android.graphics.drawable.BitmapDrawable>? {
        if (resource == null) return null
        return com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource.obtain(target as Resources, resource)
    }

    /**
     * Kind 3 ignores its input and returns the target; kind 15 completes the target future with
     * the input and passes it through; any other kind unpacks a pair, so arrayOf(a, b) becomes
     * target.apply(a, b) and a three-element array throws with "got 3".
     */
    override fun apply(obj: Any?): Any? {
        when (kind) {
            3 -> {
                return target
            }
            15 -> {
                (target as com.google.common.util.concurrent.SettableFuture<Any?>).set(obj)
                return obj
            }
            else -> {
                // Unpacks a two-element array into the pair mapper's arguments
                val objs = obj as Array<Any?>
                if (objs.size != 2) throw IllegalArgumentException(
                    "Array of size 2 expected but got " + objs.size
                )
                val first = objs[0]
                val second = objs[1]
                return (target as PairMapper<Any?, Any?, Any?>).apply(first, second)
            }
        }
    }

    /**
     * Ignores the index and url it is given and always opens the agreement link from AppLinks in
     * the target activity.
     */
    override fun onLinkClick(index: Int, url: String) {
        ExternalWebActivity.requestCode
        val agreementUrl = AppLinks.agreementUrl
        net.lorrefen.foxnovel.reflect.WebScreenLauncher.openUrl(target as AgreementActivity, agreementUrl)
    }

    /**
     * Forwards the billing response code and the result's extras to the activity's receiver when
     * one is set, passes a message with both codes to zzb.zzk when the result code is not
     * RESULT_OK (-1) or the billing code is not 0, then finishes the activity in every case.
     */
    override fun onActivityResult(obj: ActivityResult) {
        val result: ActivityResult = obj
        val proxyBillingActivityV2: ProxyBillingActivityV2 = target as ProxyBillingActivityV2
        val intent: Intent? = result.data
        val billingResponseCode: Int = zzb.zze(intent, "ProxyBillingActivityV2").a
        val receiver = proxyBillingActivityV2.d
        if (receiver != null) {
            receiver.send(billingResponseCode, intent?.extras)
        }
        val resultCode: Int = result.resultCode
        if (resultCode != -1 || billingResponseCode != 0) {
            zzb.zzk(
                "ProxyBillingActivityV2", "External offer dialog finished with resultCode: "
                        + resultCode + " and billing's responseCode: " + billingResponseCode
            )
        }
        proxyBillingActivityV2.finish()
    }

    /**
     * Adds the given bytes and then the value as four big-endian bytes, so 300 contributes 00 00
     * 01 2C; a null value adds nothing, not even the bytes.
     */
    override fun update(bytes: ByteArray, obj: Any, messageDigest: MessageDigest) {
        val num = obj as Int?
        if (num != null) {
            messageDigest.update(bytes)
            // The four-byte buffer is shared, so writes are serialized and the position is reset
            // to 0 before each putInt, which would otherwise overflow on a second call.
            synchronized(target as ByteBuffer) {
                (target as ByteBuffer).position(0)
                messageDigest.update((target as ByteBuffer).putInt(num).array())
            }
        }
    }

    override fun applyTypeface(typeface: Typeface?) {
        val helper = target as com.google.android.material.internal.CollapsingTextHelper
        // setCollapsedTypeface recalculates the layout only when the typeface actually changed.
        if (typeface != null) {
            helper.setCollapsedTypeface(typeface)
        }
    }

    /**
     * Either way the returned task is already complete with null; the target's controller is only
     * touched when obj is non-null.
     */
    override fun then(obj: Any?): TaskHandle {
        val task: CompletedTask
        if ((obj as com.google.firebase.crashlytics.internal.settings.b_2?) == null) {
            task = TaskResults.completed(null)
        } else {
            val controllerTask = target as ControllerTask
            com.google.firebase.crashlytics.internal.common.l_2.a(
                controllerTask.controller as com.google.firebase.crashlytics.internal.common.l_2
            )
            val controller = controllerTask.controller as com.google.firebase.crashlytics.internal.common.l_2
            controller.m.s(null, controller.e.a_4)
            controller.q.d(null)
            task = TaskResults.completed(null)
        }
        return task
    }

    /**
     * Throws NullPointerException instead of returning a null package name.
     */
    override fun get(): Any {
        return ((target as ValueHolder).value as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    @Throws(IOException::class)
    override fun getResponseData(inputStream: InputStream?): Any? {
        try {
            return JSONObject((target as StringResponseParser).getResponseData(inputStream))
        } catch (e: JSONException) {
            throw IOException(e)
        }
    }

    override fun onEvent(bundle: Bundle?) {
        (target as EventLogger).logEvent(bundle, "clx", "_ae")
    }

    /**
     * A failed task still resumes the continuation normally, with an empty string instead of an
     * exception.
     */
    override fun onComplete(task: TaskHandle) {
        val successful = task.isSuccessful()
        val continuation = target as kotlin.coroutines.Continuation<Any?>
        if (successful) {
            continuation.resumeWith(Result.success(task.getResult()))
        } else {
            continuation.resumeWith(Result.success(""))
        }
    }

    override fun onConfigurationChanged(configuration: Configuration?) {
        AdView.`access$001`(target as AdView, configuration)
    }

    /**
     * Both overloads ignore their second argument and resolve the key from the header alone.
     */
    override fun resolveSigningKey(jwsHeader: JwsHeader<*>?, claims: Claims?): Key? {
        val key = resolvePublicKey(jwsHeader)
        return key
    }

    override fun resolveSigningKey(jwsHeader: JwsHeader<*>?, s: String?): Key? {
        val key = resolvePublicKey(jwsHeader)
        return key
    }

    /**
     * Calls synchronously for the discovery document and then the key set; returns null when
     * either fails, when no key id matches or when the key cannot be built, and throws for a null
     * header or a non-elliptic-curve algorithm.
     */
    fun resolvePublicKey(jwsHeader: JwsHeader<*>?): ECPublicKey? {
        val apiClient = target as AuthApiClient
        val discoveryResponse = apiClient.getDiscoveryDocument()
        val jwkSetResponse: ApiResponse =
            if (!discoveryResponse.isSuccess()) {
                // Carrying the discovery failure's code and data makes the single check below
                // reject both failures.
                ApiResponse.createAsError(discoveryResponse.responseCode, discoveryResponse.errorData)
            } else {
                val jwksUri: Uri = Uri.parse((discoveryResponse.getResponseData() as DiscoveryDocument).jwksUri)
                val headers = Collections.emptyMap<String, String>()
                val queryParameters = Collections.emptyMap<String, String>()
                val parser = AuthApiClient.jwkSetParser
                val response: ApiResponse = apiClient.httpClient.get(jwksUri, headers, queryParameters, parser)
                if (!response.isSuccess()) {
                    response.toString()
                }
                response
            }
        if (!jwkSetResponse.isSuccess()) {
            return null
        }
        val keySet = jwkSetResponse.getResponseData() as KeySet
        val keyId = jwsHeader!!.keyId
        var jsonWebKey: JsonWebKey? = null
        for (candidate in keySet.keys) {
            val webKey = candidate as JsonWebKey
            // TextUtils.equals treats two nulls as equal, so a header with no key id matches the
            // first key that also lacks one.
            if (TextUtils.equals(webKey.keyId, keyId)) {
                jsonWebKey = webKey
                break
            }
        }
        if (jsonWebKey == null) return null

        val algorithm = jwsHeader.algorithm
        val signatureAlgorithm = SignatureAlgorithm.forName(algorithm)

        // Verify given head algorithm is EC.
        if (!signatureAlgorithm.isEllipticCurve) {
            throw io.jsonwebtoken.security.SecurityException("Unsupported signature algorithm '$algorithm'")
        }

        val curveName = jsonWebKey.curve

        val x = Base64.decode(jsonWebKey.x, Base64.URL_SAFE)
        // The sign argument 1 reads the bytes as an unsigned magnitude, so a leading 0xFF byte
        // counts as 255 rather than making the number negative.
        val x2 = BigInteger(1, x)

        val y = Base64.decode(jsonWebKey.y, Base64.URL_SAFE)
        val y2 = BigInteger(1, y)

        var result: ECPublicKey? = null
        try {
            val instance = KeyFactory.getInstance("EC")

            val ecPoint = ECPoint(x2, y2)

            // Curve, generator and order are looked up by the key's curve name and paired with the
            // point to form the key spec.
            val curve: CurveParameters = CurveTables.getByName(curveName)
            val curveSpec = NamedCurveSpec(
                curveName, curve.curve,
                curve.generator, curve.order
            )

            val ecPublicKeySpec = ECPublicKeySpec(ecPoint, curveSpec)

            // Only a missing EC provider or a rejected spec is caught, leaving result null; other
            // exceptions propagate.
            result = instance.generatePublic(ecPublicKeySpec) as ECPublicKey
        } catch (e1: NoSuchAlgorithmException) {
            jsonWebKey.toString()
        } catch (e2: InvalidKeySpecException) {
            jsonWebKey.toString()
        }

        return result
    }

    override fun zza(): ListenableFuture<*>? {
        val generator = target as com.google.android.gms.ads.nonagon.signalgeneration.b_2
        // Hands the target's own field, the banner format name and three nulls to the target and
        // returns the future from the result.
        return generator.M(
            generator.b,
            null,
            AdFormat.BANNER.name,
            null,
            null
        ).zzc()
    }

    override fun zza_5(): Any? {
        return ((target as ContextHolder).context as Context)
    }

    /** Kind 29's event subject (the target), which the selection adapters push counts into. */
    val subject: Any? get() = target

    /** Kind 0, the download DAO on the main database: the user's download row of a book, or null. */
    fun getDownload(bookId: Int, userId: Int): DownloadBook? {
        val database = target as RoomDatabase
        val query = RoomSQLiteQuery.acquire("select * from download where bookId=? and userId=?", 2)
        // Binds bookId then userId in placeholder order and reads only the first matching row.
        query.bindLong(1, bookId.toLong())
        query.bindLong(2, userId.toLong())
        // Room's guard against running this blocking query inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        // False asks for no copied cursor and null for no cancellation signal; the finally block
        // closes the cursor and releases the pooled query on every path, including the early null
        // return.
        val cursor = roomQuery(database, query, false, null)
        try {
            if (!cursor.moveToFirst()) return null
            val vert = cursor.getColumnIndexOrThrow("vert")
            val horz = cursor.getColumnIndexOrThrow("horz")
            // Like the other download readers, the cover is only built when one of its columns is set.
            val cover = if (cursor.isNull(vert) && cursor.isNull(horz)) null else
                BookCover(if (cursor.isNull(vert)) null else cursor.getString(vert), if (cursor.isNull(horz)) null else cursor.getString(horz))
            // Columns are found by name, so table column order does not matter but a missing one
            // throws.
            return DownloadBook(
                cursor.getInt(cursor.getColumnIndexOrThrow("userId")),
                cursor.getInt(cursor.getColumnIndexOrThrow("bookId")),
                cursor.getString(cursor.getColumnIndexOrThrow("bookName")),
                cursor.getString(cursor.getColumnIndexOrThrow("subClassName")),
                cover,
                cursor.getInt(cursor.getColumnIndexOrThrow("downloadState")),
                cursor.getInt(cursor.getColumnIndexOrThrow("downloadedChapterNum")),
                cursor.getInt(cursor.getColumnIndexOrThrow("chapterId")),
                cursor.getLong(cursor.getColumnIndexOrThrow("updateTime")),
                cursor.getInt(cursor.getColumnIndexOrThrow("downloadingChapterNum"))
            )
        } finally {
            cursor.close()
            query.release()
        }
    }

    /** Kind 0: saves a download's progress: its last chapter, the done and waiting counts and the time. */
    fun updateProgress(chapterId: Int, downloadedChapterNum: Int, updateTime: Long, downloadingChapterNum: Int, bookId: Int, userId: Int) {
        val database = target as RoomDatabase
        database.assertNotSuspendingTransaction()
        val statement = database.compileStatement(
            "update download set chapterId=?, downloadedChapterNum=?, updateTime=?, downloadingChapterNum=? where bookId=? and userId=?"
        )
        // Arguments are bound in placeholder order, the last two feeding the where clause; a call
        // that matches no row changes nothing and reports no error.
        statement.bindLong(1, chapterId.toLong())
        statement.bindLong(2, downloadedChapterNum.toLong())
        statement.bindLong(3, updateTime)
        statement.bindLong(4, downloadingChapterNum.toLong())
        statement.bindLong(5, bookId.toLong())
        statement.bindLong(6, userId.toLong())
        // The commit is marked only after the update returns, so an exception rolls it back; the
        // statement is closed on every path.
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            statement.close()
        }
    }

    companion object {
        @JvmStatic
        fun createCollectionItem(
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int,
            selected: Boolean
        ): TaggedDelegate {
            // Wraps the accessibility item info, with heading false, as a kind-24 target.
            return TaggedDelegate(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected),
                24
            )
        }
    }
}
