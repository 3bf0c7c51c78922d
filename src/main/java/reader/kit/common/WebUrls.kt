package reader.kit.common

import config.ServerConfig

/** Web pages the app opens, served next to the API. */
object WebUrls {
    /** The writers' page the account tab's "write my story" row opens. */
    val WRITE_STORY: String get() = ServerConfig.baseUrl + "h5/write_story"
}
