// Stand-in for a crypto library's key parameters (shrunk name): a is the key length in bytes, c the number of keys.
package com.airbnb.lottie.parser.moshi

class c_2(@JvmField val a: Int, @JvmField val c: Int)
