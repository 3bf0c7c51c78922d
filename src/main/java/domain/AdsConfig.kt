package domain

/** The ads settings, by version. */
data class AdsConfig(val version: Long)
