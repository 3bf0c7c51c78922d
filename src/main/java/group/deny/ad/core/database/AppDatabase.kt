package group.deny.ad.core.database

import androidx.room.RoomDatabase

/** The ad database ("<package>.ad.db"): ads_config and h5_config; Room builds AppDatabase_Impl for it. */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getAdsConfigDao(): AdConfigStore

    abstract fun getH5ConfigDao(): H5ConfigDao
}
