/*
 * Returns the build configuration's PLATFORMS array as a new list on each call.
 */
package net.lorrefen.foxnovel.app.main

import net.lorrefen.foxnovel.BuildConfig as Platforms

object PlatformsProvider : () -> List<String> {
    override fun invoke(): List<String> = Platforms.PLATFORMS.toList()
}
