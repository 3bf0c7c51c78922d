package net.lorrefen.foxnovel.app.main

import config.Platforms
import kotlin.collections.t_2

object PlatformsProvider : () -> List<String> {
    /**
     * Evaluated on every call; the result is not cached here.
     */
    override fun invoke(): List<String> = t_2.t(Platforms.PLATFORMS)
}
