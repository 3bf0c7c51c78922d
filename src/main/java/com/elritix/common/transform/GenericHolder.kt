package com.elritix.common.transform

/** Carries a possibly null value through an Rx stream, which takes no nulls. */
class GenericHolder<T>(val value: T?)
