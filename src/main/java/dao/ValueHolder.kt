package dao

/** A provider's bound value, such as the application Context that TaggedDelegate.get reads the package name of. */
class ValueHolder(@JvmField val value: Any?)
