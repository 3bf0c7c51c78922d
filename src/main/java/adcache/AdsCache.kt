package adcache

import android.content.Context
import store.BaseStore

/** The ad store's key-value cache (config update times, H5 md5s and resource pages). */
class AdsCache(context: Context) : BaseStore(context)
