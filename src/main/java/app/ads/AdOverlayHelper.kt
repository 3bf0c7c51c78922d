/*
 * Groups helpers for error codes, ad overlays, sharing and measurement flags. Companion functions
 * build and parse error-code maps and launch an ad overlay, while the instance methods implement
 * several unrelated interfaces with mostly fixed or empty results. The bitmap methods allocate a
 * fresh bitmap on every request and recycle bitmaps handed back, so they keep no pool. Two
 * synchronized getters lazily create shared objects, store them in static fields of other classes
 * and reuse them afterwards. The constructor's type value is read only by zza, which maps it to
 * one measurement flag read.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import broadcast.BroadcastManager
import callbacks.SharedCallback
import com.airbnb.epoxy.d0_2
import com.airbnb.epoxy.e0_2
import com.airbnb.epoxy.i0_2
import com.facebook.internal.r_2
import com.facebook.j_2
import com.facebook.s_2
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.internal.measurement.zznf
import com.google.android.gms.internal.measurement.zzng
import com.google.android.gms.internal.measurement.zznx
import com.google.android.gms.internal.measurement.zzod
import com.google.android.gms.internal.measurement.zzpn
import com.google.android.gms.measurement.internal.c0_2
import events.EventSink
import modules.ModuleSelection
import modules.ModuleVersionPolicy
import modules.VersionProvider
import org.json.JSONObject
import session.SessionListener
import theme.AdServices
import util.ActivityStarter
import java.util.Collections

/**
 * Implements several unrelated interfaces; [type] selects the value returned by [zza].
 */
open class AdOverlayHelper(@JvmField val type: Int) : EventSink, ModuleVersionPolicy, SessionListener, e0_2,
    com.bumptech.glide.load.engine.bitmap_recycle.a_2, com.facebook.f, c0_2 {

    companion object {
        @JvmStatic
        fun createErrorClassification(): r_2 {
            // Each listed code maps to null subcodes, the same shape parseErrorCodes produces for
            // an item without a subcodes array.
            val firstCodes = hashMapOf<Int, Set<Int>?>(
                2 to null,
                4 to null,
                9 to null,
                17 to null,
                341 to null
            )
            val secondCodes = hashMapOf<Int, Set<Int>?>(
                102 to null,
                190 to null,
                412 to null
            )
            return r_2(null, firstCodes, secondCodes, null, null, null)
        }

        /** Reads the "items" array into a map from code to its non-zero subcodes. */
        @JvmStatic
        fun parseErrorCodes(json: JSONObject): HashMap<Int, Set<Int>?>? {
            // Returns null, not an empty map, when items is missing or empty. Example: items
            // [{code:190, subcodes:[0,460]}, {code:102}, {code:0}] gives {190:[460], 102:null},
            // and the zero code is dropped.
            val items = json.optJSONArray("items")
            if (items != null && items.length() != 0) {
                val codes = HashMap<Int, Set<Int>?>()
                val length = items.length()
                for (index in 0 until length) {
                    val item = items.optJSONObject(index)
                    if (item != null) {
                        val code = item.optInt("code")
                        if (code != 0) {
                            val subcodeArray = item.optJSONArray("subcodes")
                            // A subcodes array holding only zeros yields an empty set, unlike a
                            // missing or empty array, which yields null.
                            val subcodes: HashSet<Int>?
                            if (subcodeArray != null && subcodeArray.length() > 0) {
                                subcodes = HashSet()
                                val subcodeCount = subcodeArray.length()
                                for (subIndex in 0 until subcodeCount) {
                                    val subcode = subcodeArray.optInt(subIndex)
                                    if (subcode != 0) {
                                        subcodes.add(subcode)
                                    }
                                }
                            } else {
                                subcodes = null
                            }
                            // A repeated code overwrites the earlier entry for that code.
                            codes[code] = subcodes
                        }
                    }
                }
                return codes
            }
            return null
        }

        @JvmStatic
        fun launchOverlay(context: Context, adOverlay: AdOverlayInfoParcel, isCallOnOverlayOpened: Boolean) {
            // Takes the direct path only when k is 4 and c is null; every other overlay goes
            // through the ads activity intent built below.
            if (adOverlay.k == 4 && adOverlay.c == null) {
                adOverlay.b?.onAdClicked()
                adOverlay.u?.zzbK()
                val activity = adOverlay.d.zzi()
                val overlayInfo = adOverlay.a
                // Uses the activity only when the overlay info's j flag is set and an activity is
                // available; otherwise it falls back to the given context.
                val launchContext = if (overlayInfo != null && overlayInfo.j && activity != null) activity else context
                val overlayLauncher = AdServices.instance.overlayLauncher
                val intentInfo = overlayInfo?.i
                androidx.work.impl.model.f.o(launchContext, overlayInfo, adOverlay.i, intentInfo)
                return
            }
            val intent = Intent()
            intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
            // The overlay parcel is wrapped in a one-entry bundle and stored under the same key as
            // the extra.
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlay.m.zzd)
            intent.putExtra("shouldCallOnOverlayOpened", isCallOnOverlayOpened)
            val bundle = Bundle(1)
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlay)
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle)
            // A flag is added only when the context is not an Activity.
            if (context !is Activity) {
                intent.addFlags(268435456)
            }
            val activityStarter = AdServices.instance.activityStarter
            ActivityStarter.start(context, intent)
        }
    }

    override fun a() {
    }

    /**
     * Allocates a new bitmap on each call, as e below does too, while d recycles bitmaps instead
     * of keeping them for reuse.
     */
    override fun b(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun c(): String? {
        return null
    }

    override fun d(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun e(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun f(): String {
        return "ig_refresh_token"
    }

    override fun g(level: Int) {
    }

    override fun h(): String {
        return "refresh_access_token"
    }

    override fun record(time: Long, label: String) {
    }

    override fun onFinished() {
    }

    override fun select(context: Context, moduleId: String, provider: VersionProvider): ModuleSelection {
        val selection = ModuleSelection()
        // A non-zero preferred version wins and sets choice 1, and the fallback is then never
        // queried. Example: preferred 0 with fallback 3 gives choice -1, and both 0 leaves choice
        // untouched.
        selection.preferredVersion = provider.getPreferredVersion(context, moduleId, true)
        if (selection.preferredVersion != 0) {
            selection.choice = 1
        } else {
            selection.fallbackVersion = provider.getFallbackVersion(context, moduleId)
            if (selection.fallbackVersion != 0) {
                selection.choice = -1
            }
        }
        return selection
    }

    override fun l(model: d0_2, holder: i0_2, position: Int) {
        com.airbnb.epoxy.p0.c(holder, model)
        // Binds with a null previous model and an empty payload list.
        holder.b(model, null, Collections.emptyList(), position)
    }

    @Synchronized
    fun getErrorClassification(): r_2 {
        // Created on the first call and cached in a static field, so later calls return the same
        // instance; a still-null field throws.
        if (r_2.e == null) {
            r_2.e = createErrorClassification()
        }
        return r_2.e
            ?: throw NullPointerException("null cannot be cast to non-null type com.facebook.internal.FacebookRequestErrorClassification")
    }

    @Synchronized
    fun getAccessTokenManager(): j_2 {
        // Built once around the broadcast manager for s_2.a() and then reused from the static
        // field on every later call.
        if (j_2.g == null) {
            val broadcastManager: BroadcastManager = BroadcastManager.getInstance(s_2.a())
            j_2.g = j_2(broadcastManager, SharedCallback(8))
        }
        return j_2.g ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }

    override fun zza(): Any? {
        // Types 15 to 28 each select one flag read, and any other value, including 0, falls to the
        // last branch. Some results are converted to Int; for example, type 17 returns zzng.zzae()
        // as an Int.
        return when (type) {
            15 -> zzng.zza()
            16 -> zzpn.zzf()
            17 -> zzng.zzae().toInt()
            18 -> zznx.zzc()
            19 -> zzod.zzb()
            20 -> zznf.zza()
            21 -> zzpn.zzg()
            22 -> zzng.zzk().toInt()
            23 -> zzng.zzab()
            24 -> zzng.zzs()
            25 -> zzng.zzv()
            26 -> zzng.zzg()
            27 -> zzng.zzw()
            28 -> zzng.zzd()
            else -> zzng.zzn().toInt()
        }
    }
}
