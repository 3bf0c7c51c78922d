/*
 * Starts the mobile ads SDK settings at most once per process and wires two RxJava subjects:
 * readySubject, which notifyAdsReady feeds, and contextSubject, which triggers a fresh ad-config
 * fetch from repository on each emission. initialize runs a locked SDK start-up, then initializes
 * adManager and subscribes to contextSubject. Values sent to contextSubject before that
 * subscription are not seen by it. repository is lateinit and must be assigned before
 * notifyAdsReady or any fetch runs.
 */
package group.deny.ad.manager

import android.os.RemoteException
import android.text.format.DateUtils
import com.google.android.gms.internal.ads.zzbci
import com.google.android.gms.internal.ads.zzbdz
import com.google.android.gms.internal.ads.zzbou
import com.google.android.gms.internal.ads.zzcai
import com.google.android.gms.internal.ads.zzcat
import group.deny.ad.admob.AdManager
import group.deny.ad.admob.CallbackAdapter
import group.deny.ad.core.AdsDataRepository
import io.reactivex.subjects.PublishSubject
import net.lorrefen.foxnovel.FoxnovelApp
import s5.c1_2
import s5.h2_2
import s5.i2_2
import s5.j2_2
import s5.t_2

object AdmobManager {

    /**
     * Must be assigned before notifyAdsReady or any contextSubject emission after initialize.
     * Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var repository: AdsDataRepository

    /**
     * Created on first access, which is the adManager.init call in initialize.
     */
    private val adManager by lazy { AdManager() }

    private val readySubject = PublishSubject.create<Boolean>()

    init {
        // This subscription is made when the object is first loaded, so it already exists before
        // any notifyAdsReady call can emit.
        readySubject.doAfterNext(CallbackAdapter(13) { _: Any? -> }).subscribe()
    }

    /**
     * A PublishSubject replays nothing, so values emitted before initialize subscribes are
     * dropped, not queued.
     */
    val contextSubject = PublishSubject.create<Any>()

    /**
     * Emits a ready signal to the ad pipeline.
     */
    @JvmStatic
    fun notifyAdsReady() {
        if (DateUtils.isToday(repository.getConfigUpdateTime())) {
            System.currentTimeMillis()
        }
        // Emits true on every call, whatever the config update time check above gives.
        readySubject.onNext(true)
    }

    fun initialize(context: FoxnovelApp) {
        val settingManager = j2_2.e()
        // Initializes the mobile ads settings manager only once.
        run initialization@{
            // Flags b and c are read and b is set under lock a. If either flag is already set, the
            // whole block is skipped. Because b is set before the lock is released, a concurrent
            // second call also returns early.
            synchronized(settingManager.a) {
                if (settingManager.b || settingManager.c) {
                    return@initialization
                }
                settingManager.b = true
            }
            synchronized(settingManager.d) {
                try {
                    // A RemoteException from any of these three calls is logged, and start-up
                    // continues with the steps below.
                    settingManager.a(context)
                    (settingManager.f as c1_2).zzs(i2_2(settingManager))
                    (settingManager.f as c1_2).zzo(zzbou())
                } catch (e: RemoteException) {
                    zzcat.zzk("MobileAdsSettingManager initialization failed", e)
                }
                zzbci.zza(context)
                // Both branches also need the same zzkl flag. The first test that passes picks the
                // executor; if neither passes, start-up runs synchronously on the calling thread.
                if (zzbdz.zza.zze() as Boolean && t_2.d.c.zzb(zzbci.zzkl) as Boolean) {
                    zzcat.zze("Initializing on bg thread")
                    zzcai.zza.execute(h2_2(settingManager, context, 0))
                } else if (zzbdz.zzb.zze() as Boolean && t_2.d.c.zzb(zzbci.zzkl) as Boolean) {
                    zzcai.zzb.execute(h2_2(settingManager, context, 1))
                } else {
                    zzcat.zze("Initializing on calling thread")
                    settingManager.m(context)
                }
            }
        }
        // Runs on every call of initialize, outside the once-only guard above.
        adManager.init(context)
        // Each user that arrives (sign-in, account switch) gets the ad config of that user.
        contextSubject.subscribe(CallbackAdapter(14) { _: Any? -> repository.fetchAdsConfig().subscribe({}, {}) })
    }
}
