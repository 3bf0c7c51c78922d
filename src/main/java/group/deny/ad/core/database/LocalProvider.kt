package group.deny.ad.core.database

import app.core.WrapperDispatcher

/** The ad store's local side over the ad database that [dispatcher] built ("<package>.ad.db"). */
class LocalProvider(@JvmField val dispatcher: WrapperDispatcher) {
    val database: AppDatabase
        get() = dispatcher.delegate as AppDatabase
}
