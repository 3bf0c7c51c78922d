package com.google.android.gms.measurement.internal

import java.util.concurrent.TimeUnit

/** A span of time: [duration] in [unit]. */
class TimeSpan(@JvmField val duration: Long, @JvmField val unit: TimeUnit)
