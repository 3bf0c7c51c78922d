package cache

import android.content.Context
import com.elritix.common.network.ApiClient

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
}
