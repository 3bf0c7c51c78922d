package dao

/** The pool an engine job is returned to once it is done. */
typealias JobResources = androidx.core.util.Pools.Pool<*>
