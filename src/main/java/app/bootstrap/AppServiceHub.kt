/*
 * Gathers a mix of library callbacks in one class. Profile JSON becomes a Profile that is handed
 * on, byte buffers are wrapped before they reach media extractors and retrievers, and two context
 * lookups are forwarded to b7.e_2. Request-code callbacks go into a shared static map. The
 * constructor's type is the only property and never changes after construction.
 */
package app.bootstrap

import android.net.Uri
import com.airbnb.epoxy.e0_2
import com.airbnb.epoxy.i0_2
import com.airbnb.epoxy.p0
import com.bumptech.glide.load.engine.y_2
import com.bumptech.glide.load.resource.bitmap.d0_2
import com.facebook.FacebookException
import com.facebook.internal.q0_2
import com.google.android.gms.internal.measurement.zzng
import com.google.android.gms.internal.measurement.zznm
import com.google.android.gms.internal.measurement.zznr
import com.google.android.gms.internal.measurement.zzod
import com.google.android.gms.internal.measurement.zzph
import com.google.android.gms.internal.measurement.zzpn
import com.google.android.gms.internal.measurement.zzpt
import com.google.android.gms.measurement.internal.c0_2
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections

/** Implements several small library callbacks; [type] selects what create() and zza() return. */
open class AppServiceHub(val type: Int) :
    a9.a_2,
    d1.b_2,
    androidx.profileinstaller.c_2,
    b7.b_2,
    t3.a_2,
    e0_2,
    com.airbnb.epoxy.preload.b_2,
    com.bumptech.glide.load.resource.bitmap.e0_2,
    com.facebook.f,
    q0_2,
    com.google.android.gms.measurement.internal.f,
    c0_2 {

    override fun a(packageName: String, name: String?): String? {
        return null
    }

    override fun b(
        reqCode: Int,
        args: java.io.Serializable
    ) {
        // Only codes 6, 7 and 8 are checked. For them args must be a Throwable or the cast throws
        // ClassCastException; any other code returns without touching args.
        if (reqCode == 6 || reqCode == 7 || reqCode == 8) {
            val error: Throwable = args as Throwable
        }
    }
    


    override fun c(jsonObject: org.json.JSONObject?) {
        val id = jsonObject?.optString("id") ?: return;
        val firstName = jsonObject?.optString("first_name")
        val middleName = jsonObject?.optString("middle_name")
        val lastName = jsonObject?.optString("last_name")
        val name = jsonObject?.optString("name")
        val linkUri = jsonObject?.optString("link")?.let { Uri.parse(it) }
        // Unlike link, the picture uses a null fallback, so a missing profile_picture key gives a
        // null pictureUri rather than a parsed default.
        val pictureUri = jsonObject?.optString("profile_picture", null)?.let { Uri.parse(it) }
        val profile =
            com.facebook.Profile(
                id,
                firstName,
                middleName,
                lastName,
                name,
                linkUri,
                pictureUri
            )
        com.facebook.j_2.f.o().a(profile, true)
    }

    override fun create(): Any {
        // Type 6 yields the result of c3.f over a fresh SHA-256 digest. Every other type,
        // including those zza() handles, returns a new y_2.
        when (type) {
            6 -> try {
                return c3.f(MessageDigest.getInstance("SHA-256"))
            } catch (exception: NoSuchAlgorithmException) {
                // The checked NoSuchAlgorithmException is rethrown unchecked, since create()
                // declares no checked exceptions.
                throw RuntimeException(exception)
            }
            else -> return y_2()
        }
    }

    override fun d(context: android.content.Context?, name: String?, flag: Boolean): Int {
        return b7.e_2.d(context,name,flag)
    }

    @Throws(IOException::class)
    override fun e(extractor: android.media.MediaExtractor, source: Any) {
        // Any source that is not a ByteBuffer makes this cast throw ClassCastException. The buffer
        // is wrapped in d0_2 before the extractor reads it, and j() does the same for a metadata
        // retriever.
        val byteBuffer = source as java.nio.ByteBuffer
        extractor.setDataSource(d0_2(byteBuffer))
    }

    override fun f(): String {
        return "fb_extend_sso_token";
    }

    override fun g(exception: FacebookException) {
        "Got unexpected exception: " + exception
    }

    override fun h(): String {
        return "oauth/access_token"
    }

    override fun i(context: android.content.Context?, name: String?): Int {
        return b7.e_2.a(context,name);
    }

    override fun j(retriever: android.media.MediaMetadataRetriever, source: Any) {
        val byteBuffer = source as java.nio.ByteBuffer
        retriever.setDataSource(d0_2(byteBuffer))
    }

    override fun k(bundle: android.os.Bundle) {
    }

    override fun l(viewHolder: com.airbnb.epoxy.d0_2, model: i0_2<*>, position: Int) {
        p0.c(model, viewHolder)
        // p0.c runs before the bind, so its effect on model and holder is in place when b is
        // called. The cast lets b take the holder; b gets null and an empty list in the middle
        // places, with the position last.
        @Suppress("UNCHECKED_CAST")
        (model as i0_2<com.airbnb.epoxy.d0_2>).b(viewHolder, null, Collections.emptyList(), position)
    }

    /**
     * Synchronized on this instance. A code already in the shared map keeps its earlier callback
     * and the new one is dropped, so the first registration for a code wins.
     */
    @Synchronized
    fun registerCallback(
        requestCode: Int,
        callback: com.facebook.internal.h_2
    ) {
        if (com.facebook.internal.i_2.c.containsKey(requestCode)) {
            return
        }
        com.facebook.internal.i_2.c.put(requestCode, callback)
    }

    override fun zza(): Any {
        // Types 16 to 28 each pick one static call; any other value, including 6, falls through to
        // zzng.zzj(). Results of zzak, zzao and zzj are converted with toInt before being
        // returned.
        return when(type) {
            16 -> zzpn.zze()
            17 -> zzpn.zzl()
            18 -> zzpt.zzb()
            19 -> zzod.zza()
            20 -> zznr.zzb()
            21 -> zznm.zzb()
            22 -> zzng.zzak().toInt()
            23 -> zzng.zzaq()
            24 -> zzng.zzad()
            25 -> zzng.zzac()
            26 -> zzng.zzao().toInt()
            27 -> zzph.zzf()
            28 -> zznm.zze()
            else -> zzng.zzj().toInt()
        }
    }

}
