package com.elritix.data

import com.elritix.data.network.model.ThemeConfigModel

/**
 * Accepts a nullable list, but invoke never returns normally for any input.
 */
class ThemeDataRepositoryFetchThemeConfig11 constructor(private val repo: ThemeDataRepository, private val cacheKey: String) : (List<ThemeConfigModel>?) -> Unit {
  override fun invoke(it: List<ThemeConfigModel>?) {
    // Always fails; nothing is stored for the received config.
    throw NullPointerException()
  }

}
