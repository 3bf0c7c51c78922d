package group.deny.ad.core.database

import androidx.room.RxRoom
import app.core.WrapperDispatcher
import com.elritix.data.network.model.AdConfigItemModel
import com.elritix.data.network.model.H5ConfigGroupModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

/** The ad store's local side over the ad database that [dispatcher] built ("<package>.ad.db"). */
class LocalProvider(@JvmField val dispatcher: WrapperDispatcher) {
    val database: AppDatabase
        get() = dispatcher.delegate as AppDatabase

    /** The provider of [database], as AllConfigFlowQuery reads it. */
    val databaseProvider: LocalProvider
        get() = this

    /** Replaces the stored configs of each user in [configs], on the io scheduler. */
    fun saveAdsConfig(configs: List<AdConfigItemModel>, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        Completable.fromAction {
            val db = database
            db.runInTransaction {
                configs.map { it.userId }.distinct().forEach { db.getAdsConfigDao().deleteByUserId(it) }
                configs.forEach {
                    db.openHelper.writableDatabase.execSQL(
                        "INSERT OR REPLACE INTO `ads_config` (`id`,`userId`,`platform`,`page`,`pageTitle`,`desc`,`reward`,`showNum`,`interval`,`lastShowTime`,`totalNum`,`versionId`,`pageId`,`advertisType`,`nextAdIntervalTime`,`loopUnit`,`loopNum`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        arrayOf<Any>(it.id, it.userId, it.platform, it.page, it.pageTitle, it.desc, it.reward, it.showNum, it.interval, 0L,
                            it.totalNum, it.versionId, it.pageId, it.advertisType, it.nextAdIntervalTime, it.loopUnit, it.loopNum)
                    )
                }
            }
        }.subscribeOn(Schedulers.io()).subscribe({ onSuccess() }, onError)
    }

    /** Replaces each group's user's H5 settings; [onSuccess] gets the checksum of the saved settings. */
    fun saveH5Config(groups: List<H5ConfigGroupModel>, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit) {
        Completable.fromAction {
            val dao = database.getH5ConfigDao()
            database.runInTransaction {
                groups.forEach { group ->
                    dao.deleteByUserId(group.userId)
                    dao.insert(group.h5AdConfigList.map {
                        H5Config(it.id, it.userId, it.link, it.showNum, it.displayNum, it.showTime, it.showTimeMax, it.clickPro,
                            it.resumePro, it.rules, 0L)
                    })
                }
            }
        }.subscribeOn(Schedulers.io()).subscribe({ onSuccess(groups.joinToString(",") { it.md5 }) }, onError)
    }

    /** The ad configs of the user that [userId] names when read, again after each change. */
    fun getAllConfigFlow(userId: () -> Int): Flowable<List<AdsConfigEntity>> {
        val query = AllConfigFlowQuery(this, userId)
        return RxRoom.createFlowable(database, false, arrayOf("ads_config"), Callable<List<AdsConfigEntity>?> { query() })
    }

    fun getH5PageConfigFlow(userId: Int): Flowable<List<H5Config>> =
        RxRoom.createFlowable(database, false, arrayOf("h5_config"), Callable<List<H5Config>?> { database.getH5ConfigDao().getByUserId(userId) })
}
