package cache

import android.content.Context
import com.elritix.common.network.ApiClient
import com.elritix.common.network.NetworkApi

/** A store's data source: over the app context for a local one, or over the API client for a remote one. */
class DataSource {
    @JvmField
    val context: Context?

    @JvmField
    val client: ApiClient?

    constructor(context: Context) {
        this.context = context
        this.client = null
    }

    constructor(client: ApiClient) {
        this.context = null
        this.client = client
    }

    /** The backend API of a remote source (the ad store reads its ad configs and rewards through it). */
    val api: NetworkApi by lazy { client!!.create(NetworkApi::class.java) }
}
