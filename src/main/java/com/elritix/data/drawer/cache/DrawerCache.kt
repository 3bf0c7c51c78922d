/*
 * A BaseStore that also holds one Moshi instance, built on first use and then reused.
 */
package com.elritix.data.drawer.cache

import com.squareup.moshi.Moshi
import net.lorrefen.foxnovel.FoxnovelApp
import store.BaseStore

class DrawerCache(context: FoxnovelApp) : BaseStore(context) {

    val serializer: Moshi by lazy { Moshi.Builder().build() }

}
