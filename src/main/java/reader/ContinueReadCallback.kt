package reader

import com.elritix.data.drawer.cache.DrawerCache
import com.elritix.data.drawer.cache.DrawerCacheRepository
import dao.ObjectHolder

/**
 * The drawer's data sources: remote holds the DrawerApi, cache the drawer's local store. kind and
 * flag are the arguments RepositoryProvider builds it with.
 */
class ContinueReadCallback(val kind: Int, val flag: Boolean) {
    lateinit var remote: ObjectHolder

    lateinit var cache: DrawerCacheRepository<DrawerCache>

    val local: DrawerCacheRepository<DrawerCache> get() = cache
}
