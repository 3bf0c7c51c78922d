package domain

/** The version check's answer under the name its mapper uses: the one AppVersion its callers read. */
typealias AppVersionNew = AppVersion
