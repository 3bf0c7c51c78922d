package com.elritix.data

/**
 * Callers get no list back; every call ends in an exception.
 */
class ThemeDataRepositoryRxThemeConfig1 constructor(private val repo: ThemeDataRepository) : () -> List<*> {
  override fun invoke(): List<Any> {
    // Always fails; no theme config is produced.
    throw NullPointerException()
  }

}
