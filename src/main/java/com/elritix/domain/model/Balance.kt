package com.elritix.domain.model

/** The user's coins and premium (bonus) coins. */
data class Balance(
    val coin: Int = 0,
    val premium: Int = 0
)
