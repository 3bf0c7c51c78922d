package com.bumptech.glide

import android.content.Context
import app.cache.TaggedHolder
import core.ImageLoaderFactory

/** The app's event loggers, set by FoxnovelApp on start. */
object c_2 {
    /** The Facebook app-events logger. */
    lateinit var a: TaggedHolder

    /** The application context. */
    lateinit var b: Context

    /** The Firebase event logger. */
    lateinit var c: ImageLoaderFactory
}
