package webcache

import offline.H5OfflineConfig

/** Hosts whose files may be served from the offline web package. */
object HostWhitelist {
    val hosts: List<String> get() = H5OfflineConfig.domainWhiteList
}
