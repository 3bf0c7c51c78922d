/*
 * Wraps one CoreStore in a holder that is visible only within this module.
 */
package com.elritix.data

internal class StoreHolder(val coreStore: CoreStore)
