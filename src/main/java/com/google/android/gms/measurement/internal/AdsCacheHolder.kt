package com.google.android.gms.measurement.internal

/** Holds the ad store's cache (value); the ads repository reads its preferences through it. */
class AdsCacheHolder(@JvmField val value: Any?)
