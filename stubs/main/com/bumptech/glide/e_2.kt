// Stand-in for Glide's builder internals (shrunk name): a maps resource classes to their default transition options.
package com.bumptech.glide

class e_2 {
    @JvmField
    val a: MutableMap<Any?, Any?> = HashMap()
}
