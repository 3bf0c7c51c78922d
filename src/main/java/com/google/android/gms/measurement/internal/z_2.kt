package com.google.android.gms.measurement.internal

/** Holds the ad store's cache (a); the ads repository reads its preferences through it. */
class z_2(@JvmField val a: Any?)
